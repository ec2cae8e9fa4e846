/*
 * Shows a one-shot guide: a fixed mask color over the whole view with a single bitmap drawn at its
 * center, removed from its parent by the first ACTION_UP. On detach the bitmap is recycled and
 * then the listener, if any, is told through onRemove.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.utils.ViewUtils;

public final class CommonGuideView2 extends View {

    public interface OnGuideRemoveListener {
        void onRemove();
    }
    private Paint paint;
    /**
     * Owned by this view: it is recycled in onDetachedFromWindow, so it cannot be shown again
     * afterwards.
     */
    private Bitmap mBitmap;
    private OnGuideRemoveListener mListener;
   
    /**
     * Unlike the bitmap, the listener is not checked and may be null; onDetachedFromWindow then
     * skips the callback.
     */
    public CommonGuideView2(Context context, Bitmap bitmap, OnGuideRemoveListener onGuideRemoveListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        init(bitmap, onGuideRemoveListener);
    }

    private void init(Bitmap mBitmap, OnGuideRemoveListener listener) {
        this.mBitmap = mBitmap;
        this.mListener = listener;
        init();
    }

    private void init() {
        setWillNotDraw(false);
        this.paint = new Paint();
        setAlphaForView(this, 0.99f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Bitmap mBitmap = this.mBitmap;
        if (mBitmap != null) {
            mBitmap = this.mBitmap;
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        }

        if (this.mListener != null) {
            OnGuideRemoveListener onGuideRemoveListener = this.mListener;
            if (onGuideRemoveListener != null) {
                onGuideRemoveListener.onRemove();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Paint paint = this.paint;
        if (paint == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paint");
        }
        paint.setAntiAlias(true);
        Paint paint2 = this.paint;
        if (paint2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paint");
        }
        paint2.setStyle(Paint.Style.FILL);
        Paint paint3 = this.paint;
        if (paint3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paint");
        }
        // The mask color is fixed here, with no setter, and equals CommonGuideView's default mask
        // color.
        paint3.setColor(0xB2000000);
        float width = (float) getWidth();
        float height = (float) getHeight();
        Paint paint4 = this.paint;
        if (paint4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paint");
        }
        canvas.drawRect(0.0f, 0.0f, width, height, paint4);

        // Centers the bitmap using float division: a 1080x1920 view and a 600x400 bitmap give left
        // 240 and top 760. A bitmap larger than the view gets negative coordinates and is cropped
        // on both sides.
        float left =   (getWidth() - this.mBitmap.getWidth()) / 2f;
        float top =  (getHeight() - this.mBitmap.getHeight()) / 2f;

     
        Paint paint5 = this.paint;
        if (paint5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paint");
        }
        canvas.drawBitmap(mBitmap, left, top, paint5);
        
    }




    private void setAlphaForView(View view, float f) {
        view.setAlpha(f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Every event is consumed by returning true, and any ACTION_UP removes the view, which in
        // turn leads to onDetachedFromWindow.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ViewUtils.removeFromParent((View) this);
        }      
        return true;
    }


    
}
