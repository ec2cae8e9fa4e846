/*
 * A ViewGroup that holds exactly one child, centres it, and paints a rounded shadow behind it. The
 * constructor turns styled attributes into a fill Paint with a shadow layer. onMeasure sizes the
 * child from its margins, then grows the container to at least the child's size plus deltaLength
 * on every side. onLayout centres the child, and dispatchDraw paints the rounded shape over the
 * child's bounds before the child itself is drawn. Margin-based LayoutParams are enforced so that
 * onMeasure can read margins.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.airclass.sale.R;

public class ShadowContainer extends ViewGroup{
    private Paint shadowPaint;
    private float cornerRadius;//圆角
    private float deltaLength;//阴影区域的长度
    public ShadowContainer(Context context) {
        this(context,null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes default to red for the colour and 0 for every dimension.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.ShadowContainer);
        int shadowColor= typedArray.getColor(R.styleable.ShadowContainer_containerShadowColor, Color.RED);
        float shadowRadius= typedArray.getDimension(R.styleable.ShadowContainer_containerShadowRadius,0);
        deltaLength= typedArray.getDimension(R.styleable.ShadowContainer_containerDeltaLength,0);
        cornerRadius= typedArray.getDimension(R.styleable.ShadowContainer_containerCornerRadius,0);
        float deltaX= typedArray.getDimension(R.styleable.ShadowContainer_deltaX,0);
        float deltaY= typedArray.getDimension(R.styleable.ShadowContainer_deltaY,0);
        typedArray.recycle();

        shadowPaint=new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        // The paint both fills the shape and casts a blurred shadow offset by deltaX and deltaY in
        // the same colour. The child is drawn over the fill afterwards.
        shadowPaint.setShadowLayer(shadowRadius, deltaX, deltaY, shadowColor);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Shadow layers on shapes are not drawn by hardware rendering on many Android versions, so
        // the view switches itself to a software layer the first time it draws.
        if(getLayerType()!= View.LAYER_TYPE_SOFTWARE){
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        // Reads the child's laid-out bounds, so the shadow matches the child's box and not the
        // container's.
        View child=getChildAt(0);
        int left=child.getLeft();
        int top=child.getTop();
        int right=child.getRight();
        int bottom=child.getBottom();

        // drawRoundRect with separate float coordinates needs API 21. Older versions build the
        // same outline from four arcs and connecting lines.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT_WATCH){
            canvas.drawRoundRect(left,top,right,bottom,cornerRadius,cornerRadius,shadowPaint);
        }else {
            Path shadowPath=new Path();
            shadowPath.moveTo(left+cornerRadius,top);
            //左上
            shadowPath.arcTo(new RectF(left,top,left+cornerRadius*2,top+cornerRadius*2),-90,-90,false);
            //左下
            shadowPath.lineTo(left,bottom-cornerRadius);
            shadowPath.arcTo(new RectF(left,bottom-cornerRadius*2,left+cornerRadius*2,bottom),180,-90,false);
            //右下
            shadowPath.lineTo(right-cornerRadius,bottom);
            shadowPath.arcTo(new RectF(right-cornerRadius*2,bottom-cornerRadius*2,right,bottom),90,-90,false);
            //右上
            shadowPath.lineTo(right,top-cornerRadius);
            shadowPath.arcTo(new RectF(right-cornerRadius*2,top,right,top+cornerRadius*2),0,-90,false);
            shadowPath.close();
            canvas.drawPath(shadowPath,shadowPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This is checked after super.onMeasure, so zero or several children fail during
        // measurement.
        if(getChildCount()!=1){
            throw new IllegalStateException("子View只能有一个");
        }
        View child=getChildAt(0);
        // The cast holds because checkLayoutParams makes ViewGroup convert any other params
        // through generateLayoutParams when the child is added.
        LayoutParams layoutParams= (LayoutParams) child.getLayoutParams();
        int childWidth;
        int childHeight;
        int childWidthMode=MeasureSpec.EXACTLY;
        int childHeightMode=MeasureSpec.EXACTLY;

        int bottomMargin=layoutParams.bottomMargin;
        int leftMargin=layoutParams.leftMargin;
        int rightMargin=layoutParams.rightMargin;
        int topMargin=layoutParams.topMargin;

        // MATCH_PARENT gives an exact size of the container's width minus the margins.
        // WRAP_CONTENT uses the same value as an AT_MOST cap, and a fixed width is passed exactly.
        if(layoutParams.width==LayoutParams.MATCH_PARENT){
            childWidth=getMeasuredWidth()-layoutParams.leftMargin-layoutParams.rightMargin;
        }else if(LayoutParams.WRAP_CONTENT==layoutParams.width){
            childWidth=getMeasuredWidth()-layoutParams.leftMargin-layoutParams.rightMargin;
            childWidthMode=MeasureSpec.AT_MOST;
        }else{
            childWidth=layoutParams.width;
        }

        if(layoutParams.height==LayoutParams.MATCH_PARENT){
            childHeight=getMeasuredHeight()-layoutParams.bottomMargin-layoutParams.topMargin;
        }else if(LayoutParams.WRAP_CONTENT==layoutParams.height){
            childHeight=getMeasuredHeight()-layoutParams.bottomMargin-layoutParams.topMargin;
            childHeightMode=MeasureSpec.AT_MOST;
        }else{
            childHeight=layoutParams.height;
        }

        int childWidthSpec=MeasureSpec.makeMeasureSpec(childWidth,childWidthMode);
        int childHeightSpec=MeasureSpec.makeMeasureSpec(childHeight,childHeightMode);
        measureChild(child,childWidthSpec,childHeightSpec);
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        int heightMode= MeasureSpec.getMode(heightMeasureSpec);
        // From here, childWidth and childHeight hold the container's own size, not the child's.
        childWidth=getMeasuredWidth();
        childHeight=getMeasuredHeight();
        int childMeasuredHeight=child.getMeasuredHeight();
        int childMeasuredWidth=child.getMeasuredWidth();
        // When the container wraps its content, it takes the child's size plus margins. For
        // example, a 100px-tall child with 8px top and bottom margins gives 116.
        if (heightMode == MeasureSpec.AT_MOST) {
            childHeight=childMeasuredHeight+topMargin+bottomMargin;
        }
        if(widthMode==MeasureSpec.AT_MOST){
            childWidth=childMeasuredWidth+rightMargin+leftMargin;
        }
        // Enforces a minimum of the child's size plus deltaLength on each side. Continuing the
        // example, with a deltaLength of 12 the height grows from 116 to 124.
        if(childWidth<childMeasuredWidth+deltaLength*2){
            childWidth=(int) (childMeasuredWidth+deltaLength*2);
        }
        if(childHeight<childMeasuredHeight+deltaLength*2){
            childHeight=(int) (childMeasuredHeight+deltaLength*2);
        }
        // The dimension is only reset when it differs from what super.onMeasure already set.
        if(childHeight!=getMeasuredHeight()||childWidth!=getMeasuredWidth()){
            setMeasuredDimension(childWidth, childHeight);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs){
        return new LayoutParams(getContext(),attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child=getChildAt(0);
        final int width=getMeasuredWidth();
        final int height=getMeasuredHeight();
        int childWidth=child.getMeasuredWidth();
        int childHeight=child.getMeasuredHeight();
        // Centres the child, so the spare space splits evenly. For example, a container width of
        // 124 and a child width of 100 give left 12 and right 112, and an odd remainder is dropped
        // by the integer division.
        int childLeft=(width-childWidth)/2;
        int childTop=(height-childHeight)/2;
        int childRight=(width+childWidth)/2;
        int childBottom=(height+childHeight)/2;
        child.layout(childLeft,childTop,childRight,childBottom);
    }

    /**
     * Margin-aware params, so margins from XML reach onMeasure. The constructors cover default,
     * XML-inflated and converted params.
     */
    static class LayoutParams extends ViewGroup.MarginLayoutParams{
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

    }
}
