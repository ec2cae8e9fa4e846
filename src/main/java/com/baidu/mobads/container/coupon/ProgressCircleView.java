/*
 * Draws a circular progress indicator made of a faint white ring, a coloured arc whose length
 * follows progress, and a translucent filled disc inside the ring. setProgress clamps the value
 * and requests a redraw. onMeasure records the measured width as the drawing size, so onDraw
 * treats the view as a square of that width. The stroke width is fixed at 2 dp in the constructor.
 */
package com.baidu.mobads.container.coupon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mobads.container.util.AdActionResolver;

public class ProgressCircleView extends View {
    /**
     * A fraction from 0 to 1, kept in that range by setProgress.
     */
    private float progress;
    private float strokeWidth;
    /**
     * Taken from the measured width in onMeasure. It stays 0 before the first measure pass.
     */
    private float size;
    private int color;
    private Paint paint;
    private RectF rect;

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    /**
     * Out-of-range values are clamped, so 1.4 becomes 1 and -0.2 becomes 0, before invalidate
     * schedules a redraw.
     */
    public void setProgress(float progress) {
        if (progress > 1.0f) {
            progress = 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(this.strokeWidth);
            this.paint.setColor(Color.WHITE);
            // An alpha of 76 out of 255 gives the background ring about 30 percent opacity.
            this.paint.setAlpha(76);
            float center = this.size / 2.0f;
            // Subtracting half the stroke keeps the ring inside the bounds. For example, size 100
            // and stroke 4 give center 50 and radius 48.
            float radius = center - (this.strokeWidth / 2.0f);
            canvas.drawCircle(center, center, radius, this.paint);
            this.paint.setColor(Color.parseColor("#EA4264"));
            this.paint.setAlpha(255);
            this.rect.set(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f, this.size - (this.strokeWidth / 2.0f), this.size - (this.strokeWidth / 2.0f));
            // The arc grows from the top in both directions, because it starts at -90 minus half
            // the sweep. At progress 0.5 it starts at -180 and sweeps 180 degrees over the upper
            // half. At progress 1 it is a full circle.
            canvas.drawArc(this.rect, -90.0f - (this.progress * 180.0f), 360.0f * this.progress, false, this.paint);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.color);
            this.paint.setAlpha(76);
            // The disc's radius is reduced by another half stroke, so it ends where the ring's
            // inner edge begins. The alpha of the colour from setColor is replaced by 76.
            canvas.drawCircle(center, center, radius - (this.strokeWidth / 2.0f), this.paint);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is recorded, so a view taller or wider than it is square still draws a
        // circle sized by its width.
        this.size = getMeasuredWidth();
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.progress = 0.0f;
        this.strokeWidth = 0.0f;
        // The default fill colour is opaque black (ARGB 0xFF000000).
        this.color = -16777216;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.rect = new RectF();
        this.strokeWidth = AdActionResolver.dpToPx(context, 2.0f);
    }

    /**
     * The new colour is not followed by invalidate, so it shows on the next redraw.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
