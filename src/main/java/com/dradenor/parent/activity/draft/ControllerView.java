/*
 * Draws its children into an offscreen layer, then erases everything left of a moving edge and
 * paints two light half-discs, so the panel seems to slide open or shut from the right. Each draw
 * call moves the current width 35 px toward its target, clamps it, and invalidates again until the
 * target is reached. When closing reaches zero, the callback runs. onMeasure must run before draw,
 * since it builds the rectangles that draw changes.
 */
package com.dradenor.parent.activity.draft;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class ControllerView extends FrameLayout {
    /**
     * 控件总宽和高
     */
    private int mWidth;
    private int mHeight;

    /**
     * 透明矩形左边距离
     */
    private int mContentStartPos;
    /**
     * 可操作内容区域宽
     */
    private int mContentWidth;

    /**
     * All three are built in onMeasure: mRectF is the erased area with a moving right edge,
     * mRectF1 the fixed square at the right end, and mRectF3 a square that follows the moving
     * edge.
     */
    private RectF mRectF, mRectF1, mRectF3;

    private Paint mPaint;
    private PorterDuffXfermode mXfermode;

    private boolean isOpenAnim;

    /**
     * 当前内容宽，0- mContentWidth 变化
     */
    private int mCurContentWidth;

    private void initView(Context context){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // SRC_IN with a fully transparent colour gives transparent pixels, so a rect drawn this
        // way clears what the children drew beneath it.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public ControllerView(Context context) {
        super(context);
        initView(context);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private CloseAnimCallback mInnerCallBack;
    public interface CloseAnimCallback{
        void onAnimEnd();
    }
    /**
     * Only reverses direction and redraws; the current width keeps its value, so closing starts
     * from wherever opening stopped.
     */
    public void closeAnim(CloseAnimCallback callback) {
        isOpenAnim = false;
        mInnerCallBack = callback;
        invalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        // The saved layer limits the clearing below to this view's own pixels rather than whatever
        // is behind it.
        canvas.saveLayer(0, 0, mWidth, mHeight, mPaint, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        if(isOpenAnim){
            mCurContentWidth += 35;
        }else{
            mCurContentWidth -= 35;
        }

        // With a 500x100 view, mContentWidth is 400, so opening from 0 takes 12 frames: 11 steps
        // reach 385, and the 12th gives 420, clamped to 400.
        if (mCurContentWidth > mContentWidth) {
            mCurContentWidth = mContentWidth;
        } else if (mCurContentWidth < 0) {
            mCurContentWidth = 0;
        }

        // 左控制区
        mPaint.setXfermode(mXfermode);
        mPaint.setColor(0x0);
        // With a 500x100 view, the cleared area ends at 450 when closed and at 50 when fully open.
        mRectF.right = mContentStartPos - mCurContentWidth;
        canvas.drawRect(mRectF, mPaint);

        mPaint.setXfermode(null);
        mPaint.setColor(Color.parseColor("#F2F4F5"));
        // 左弧及分界处圆角
        canvas.drawArc(mRectF1, -90, 180, false, mPaint);
        // 右弧及其填充
        mRectF3.left = mContentWidth - mCurContentWidth + 1;
        mRectF3.right = mWidth - mCurContentWidth + 1;
        canvas.drawArc(mRectF3, 90, 180, false, mPaint);
        canvas.restore();

        // Each frame schedules the next, which drives the animation without an animator.
        if (isOpenAnim) {
            if (mCurContentWidth < mContentWidth) {
                invalidate();
            }
        } else if (mCurContentWidth > 0) {
            invalidate();
        } else if (mInnerCallBack != null) {
            mInnerCallBack.onAnimEnd();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // 初始化数据
        mContentWidth = mWidth - mHeight;

        // 外部扇形长存，所以在内存点位置在 1/2 处
        mContentStartPos = mWidth - mHeight / 2;

        // 透明
        mRectF = new RectF(0, 0, mWidth, mHeight);

        // 左圆弧，对应底部内容区实际左位置
        mRectF1 = new RectF(mWidth - mHeight, 0, mWidth, mHeight);
        // 右圆弧
        mRectF3 = new RectF(mWidth - mHeight, 0, mWidth, mHeight);
    }


    /**
     * Resets to fully closed without invalidating, so the reveal begins at the next redraw.
     */
    public void openAnim() {
        isOpenAnim = true;
        mCurContentWidth = 0;
    }
}
