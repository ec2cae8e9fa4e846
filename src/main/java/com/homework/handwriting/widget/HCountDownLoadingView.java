/*
 * Draws a circular countdown: a white disc, a faint white ring, and a coloured arc that grows
 * clockwise from the top as progress rises. The constructor reads an optional border width and the
 * arc colour from resources. onSizeChanged fits a square arc rectangle into the view, and onDraw
 * paints all three parts from that state. startAnimation drives setProgress through an
 * ObjectAnimator, and each step invalidates the view.
 */
package com.homework.handwriting.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.res.ResourcesCompat;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.homework.handwriting.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 圆形倒计时加载动画
 * 调用 {@link #startAnimation()} 开始动画，调用 {@link #stopAnimation()} 结束动画
 */
public class HCountDownLoadingView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ObjectAnimator animator;
    /**
     * A border-width attribute of 0 is ignored and keeps this default. The value must be settled
     * before strokePaint takes its width in the constructor.
     */
    private int borderWidth = ScreenUtil.dp2px(8.0f);
    private RectF arcBounds = new RectF();

    private Paint fillPaint;
    private Paint strokePaint;
    private float progress = 0f;
    private int color = 0xFF0F8FFF;

    public HCountDownLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HandwritingCountDownLoadingView);
        if (ta != null) {
            if (ta.hasValue(R.styleable.HandwritingCountDownLoadingView_handwriting_loading_border_width)) {
                float width = ta.getDimension(R.styleable.HandwritingCountDownLoadingView_handwriting_loading_border_width, 0f);
                if (width != 0) {
                    borderWidth = (int) width;
                }
            }
            ta.recycle();
        }

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(borderWidth);

        Resources resources = context.getResources();
        if (null != resources) {
            color = ResourcesCompat.getColor(resources, R.color.handwriting_countdown_loading_color, null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this,
                changeQuickRedirect, false, 2512, new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the largest square that fits and insets it by half the stroke, so the stroke's
        // outer edge touches the square. For w=200, h=100 and border 16 this gives top 8, left 58,
        // right 142 and bottom 92. Integer division rounds an odd border's half down, so 9 gives
        // an inset of 4.
        if (w > h) {
            arcBounds.top = borderWidth / 2;
            arcBounds.left = (w - h) / 2 + borderWidth / 2;
            arcBounds.right = (w + h) / 2 - borderWidth / 2;
            arcBounds.bottom = h - borderWidth / 2;
        } else {
            arcBounds.top = (h - w) / 2 + borderWidth / 2;
            arcBounds.left = borderWidth / 2;
            arcBounds.right = w - borderWidth / 2;
            arcBounds.bottom = (h + w) / 2 - borderWidth / 2;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2513, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }

        super.onDraw(canvas);
        // Holds the smaller side, which is the diameter; it is halved below.
        int radius = (Math.min(getWidth(), getHeight()));
        canvas.save();
        // The disc stops at the ring's inner edge. For 100x100 with border 16, the disc has radius
        // 34 and the ring stroke spans 34 to 50, matching arcBounds.
        canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) (radius / 2 - borderWidth), fillPaint);
        strokePaint.setColor(0x33FFFFFF);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (radius / 2 - borderWidth / 2), strokePaint);
        // The stroke paint is shared with the track, so its colour must be reset after the
        // translucent ring on every draw.
        strokePaint.setColor(color);
        // The sweep starts at -90 degrees, the top of the circle. At the animator's end value of
        // 11/12 it reaches 330 degrees.
        canvas.drawArc(arcBounds, -90, progress * 360, false, strokePaint);
        canvas.restore();
    }

    /** Set by the animator through the property "progress": the share of the ring drawn, 0 to 1. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** The colour of the running arc. */
    public void setLoadingColor(int color) {
        this.color = color;
        invalidate();
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2515, new Class[0], void.class).isSupported) {
            return;
        }

        // The animator reaches setProgress through the property name, so renaming that setter
        // stops the animation. It eases to 11/12 over 6 seconds and never closes the ring.
        animator = ObjectAnimator.ofFloat(this, "progress", 0, 11f / 12f);
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        animator.setDuration(6000);
        animator.start();
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2516, new Class[0], void.class).isSupported) {
            return;
        }

        // Cancelling leaves progress at its last value, so the arc stays where it stopped.
        if (animator != null) {
            animator.cancel();
        }
    }
}
