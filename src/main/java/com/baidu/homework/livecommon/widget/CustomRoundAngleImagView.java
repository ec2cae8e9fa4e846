/*
 * ImageView that clips its drawing to a rounded rectangle with a separate radius per corner. Any
 * corner whose attribute resolves to 0 takes all_radius. onLayout caches the size, and onDraw
 * builds a path with quadratic curves at the corners and clips the canvas before the image is
 * drawn. Clipping is skipped when the view is too small for the radii. Below API 18 the view uses
 * a software layer, because clipPath is not supported on a hardware canvas there.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.homework_livecommon.R;

/**
 * <内部使用clippath绘制圆角的 ImageView，可以指定某一个或某几个边的角为圆角>
 *
 */
public class CustomRoundAngleImagView extends AppCompatImageView {
    private int allRadius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    float viewWidth;
    float viewHeight;
    private int defaultRadius = 0;

    public CustomRoundAngleImagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public CustomRoundAngleImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }


    public CustomRoundAngleImagView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {//4.3以前修改LayerType
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        allRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_all_radius, defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius, defaultRadius);

        // An explicit 0 cannot be told apart from an unset value. For example, with all_radius 16
        // and left_top_radius 0, the top-left corner becomes 16, so a single square corner needs
        // all_radius left at 0.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = allRadius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = allRadius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = allRadius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = allRadius;
        }
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout both are 0, and the height test then fails, so nothing is
        // clipped.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //宽高不足以容纳圆角时不裁剪
        int bottomWidth = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int rightHeight = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);

        if (viewWidth >= bottomWidth && viewHeight > rightHeight) {


            // The path is rebuilt on every draw and traced clockwise from the end of the top-left
            // curve. Each quadTo uses the corner point as its control, which gives a curve close
            // to, but not exactly, a circular arc.
            Path path = new Path();
            //移动到左上角
            path.moveTo(0 + leftTopRadius, 0);
            //画线到右上角
            path.lineTo(viewWidth - rightTopRadius, 0);
            //画弧
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            //画线到右下角
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            //画弧
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            //画线到左下角
            path.lineTo(leftBottomRadius, viewHeight);
            //画弧
            path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
            //画线到左上角
            path.lineTo(0, leftTopRadius);
            //画弧
            path.quadTo(0, 0, 0 + leftTopRadius, 0);
            //切割画布
            canvas.clipPath(path);

        }


        super.onDraw(canvas);
    }
}
