/*
 * Paints a translucent blue gradient band that sweeps from the top to the bottom of the shown
 * picture while an animation runs. startAnim drives a repeating linear 0-to-1 animator whose value
 * is kept in sweep and triggers a redraw. onDraw maps the bitmap's bounds through the matrix from
 * setMatrix, or uses the whole view when there is no bitmap, and paints the band there. The band
 * is drawn only while an animator exists, so stopAnim or detaching from the window hides it.
 */
package com.homework.handwriting.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The scan shown over the handwriting picture while it is searched: a light band sweeps down the
 * picture (its bitmap placed by the picture view's matrix) again and again until stopped.
 */
public class HOutLineScanView extends View {
    private static final long SWEEP_DURATION = 1500L;

    private final Matrix matrix = new Matrix();
    private final RectF pictureRect = new RectF();
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Places the band's gradient, built once per band height, at the band's top. */
    private final Matrix shaderMatrix = new Matrix();
    /**
     * -1 matches no band height yet, so the first draw always builds the gradient.
     */
    private float shaderBand = -1;
    private Bitmap bitmap;
    private ValueAnimator animator;
    private float sweep;

    public HOutLineScanView(Context context) {
        this(context, null);
    }

    public HOutLineScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture view's matrix, so the band covers the picture where it is shown. */
    public void setMatrix(Matrix matrix) {
        if (matrix != null) {
            // A null matrix keeps the previous placement.
            this.matrix.set(matrix);
        }
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void startAnim() {
        // Cancelling first stops an earlier animator from still updating sweep.
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            sweep = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        if (bitmap != null) {
            pictureRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(pictureRect);
        } else {
            pictureRect.set(0, 0, getWidth(), getHeight());
        }
        float band = pictureRect.height() / 5;
        // The band travels the picture's height plus its own height: with top 100 and height 500
        // the band is 100, so sweep 0 puts its bottom at 100 and sweep 1 puts its top at 600.
        float bottom = pictureRect.top + (pictureRect.height() + band) * sweep;
        float top = bottom - band;
        // The gradient is rebuilt only when the band height changes; otherwise it is only moved.
        if (band != shaderBand) {
            shaderBand = band;
            bandPaint.setShader(new LinearGradient(0, 0, 0, band, 0x002B62FF, 0x662B62FF, Shader.TileMode.CLAMP));
        }
        // The gradient runs from 0 to band, so it is shifted to top to fade from clear to most
        // opaque along the band.
        shaderMatrix.setTranslate(0, top);
        bandPaint.getShader().setLocalMatrix(shaderMatrix);
        // Clamping to the picture leaves an empty rect at sweep 0 and keeps the band inside the
        // picture.
        canvas.drawRect(pictureRect.left, Math.max(top, pictureRect.top), pictureRect.right,
                Math.min(bottom, pictureRect.bottom), bandPaint);
    }
}
