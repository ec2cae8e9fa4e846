/*
 * Draws three concentric circle outlines that grow from start to end radii and fade out, repeating
 * with a pause between waves. start posts mRunnable, which advances mCurrentDuration by mSpeed,
 * invalidates the view and reposts itself; onDraw then calls drawCircles, which derives each
 * circle's radius and alpha from that elapsed time. mIsRunning is shared by start, stop and the
 * runnable, and stop also removes pending posts. Circle sizes scale with screen width and are set
 * up by resizeCircle during construction.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mPaint;
    /**
     * Pause in ms after a wave ends before the next begins.
     */
    private long mDelayDuration;
    /**
     * Length of one wave in ms; radii reach their end values when mCurrentDuration equals it.
     */
    private long mDuration;
    /**
     * Time in ms at which the fade starts; before it, each circle keeps its start alpha.
     */
    private long mAlphaStartDuration;
    private long mCurrentDuration;
    private boolean mIsRunning;
    /**
     * Step in ms added to mCurrentDuration per frame and also the delay between frames, so elapsed
     * time roughly tracks wall time.
     */
    private int mSpeed;

    /**
     * Static accessors used by mRunnable; access$202 writes mCurrentDuration.
     */
    public static long access$000(WaveView waveView) { return waveView.mCurrentDuration; }

    public static long access$100(WaveView waveView) { return waveView.mDuration; }

    public static int access$200(WaveView waveView) { return waveView.mSpeed; }

    public static void access$202(WaveView waveView, long currentDuration) { waveView.mCurrentDuration = currentDuration; }

    public static long access$300(WaveView waveView) { return waveView.mDelayDuration; }

    public static boolean access$400(WaveView waveView) { return waveView.mIsRunning; }

    private List<Circle> mCircleList = new ArrayList();
    /**
     * With defaults (speed 10, duration 3000) each run adds 10 ms; the step from 3000 to 3010
     * passes the duration, so the next run waits 2000 ms, resets to 0 and starts a new wave.
     * drawCircles draws nothing while the value is above the duration, which makes the pause
     * blank.
     */
    private Runnable mRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override // java.lang.Runnable
        public void run() {
            // Exits without reposting once mIsRunning is false, which ends the loop even if a run
            // was already queued.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32674, new Class[0], Void.TYPE).isSupported || !WaveView.access$400(WaveView.this)) {
                return;
            }
            if (WaveView.access$000(WaveView.this) > WaveView.access$100(WaveView.this)) {
                WaveView.access$202(WaveView.this, 0L);
            }
            WaveView.this.invalidate();
            WaveView.access$202(WaveView.this, WaveView.access$000(WaveView.this) + WaveView.access$200(WaveView.this));
            if (WaveView.access$000(WaveView.this) <= WaveView.access$100(WaveView.this)) {
                WaveView waveView = WaveView.this;
                waveView.postDelayed(this, WaveView.access$200(waveView));
                return;
            }
            WaveView waveView2 = WaveView.this;
            waveView2.postDelayed(this, WaveView.access$300(waveView2));
        }
    };

    /**
     * Fixed parameters of one ring: radii in pixels at the start and end of a wave, and alpha at
     * the start as a 0–1 fraction.
     */
    public final class Circle {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final float endRadius;
        public final float startAlpha;
        public final float startRadius;

        public Circle(float startRadius, float endRadius, float startAlpha) {
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.startAlpha = startAlpha;
        }
    }

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mDelayDuration = 2000L;
        this.mDuration = 3000L;
        this.mAlphaStartDuration = 2000L;
        this.mCurrentDuration = 0L;
        this.mSpeed = 10;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStyle(Paint.Style.STROKE);
        setColor(-45312);
        setStrokeWidth(1.0f);
        resizeCircle();
    }

    public void setStyle(Paint.Style style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 32666, new Class[]{Paint.Style.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPaint.setStyle(style);
    }

    public void setColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 32667, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPaint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        if (PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 32668, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPaint.setStrokeWidth(width);
    }

    /**
     * Rebuilds the three circles scaled by screen width over 720; e.g. a 1080-wide screen gives
     * rate 1.5, so the first circle grows from 156 to 336 pixels. Call again if the screen width
     * changes.
     */
    public void resizeCircle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mCircleList.clear();
        float rate = ScreenUtil.getAppScreenWidth() / 720.0f;
        Circle circle = new Circle(104.0f * rate, 224.0f * rate, 0.2f);
        this.mCircleList.add(circle);
        Circle circle2 = new Circle(120.0f * rate, 252.0f * rate, 0.13f);
        this.mCircleList.add(circle2);
        Circle circle3 = new Circle(146.0f * rate, 274.0f * rate, 0.08f);
        this.mCircleList.add(circle3);
    }

    /**
     * These setters take effect the next time the runnable or drawCircles reads the field.
     */
    public void setDelayDuration(long duration) {
        this.mDelayDuration = duration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setAlphaStartDuration(long duration) {
        this.mAlphaStartDuration = duration;
    }

    public void setSpeed(int speed) {
        this.mSpeed = speed;
    }

    /**
     * Starts only when not already running and VISIBLE; removing pending callbacks before posting
     * keeps a single loop active.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32670, new Class[0], Void.TYPE).isSupported || this.mIsRunning || getVisibility() != VISIBLE) {
            return;
        }
        this.mIsRunning = true;
        removeCallbacks(this.mRunnable);
        post(this.mRunnable);
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mIsRunning = false;
        removeCallbacks(this.mRunnable);
    }

    private void drawCircles(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 32673, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is drawn during the pause after a wave, when mCurrentDuration is past mDuration,
        // or when there are no circles.
        if (this.mCurrentDuration > this.mDuration || this.mCircleList.isEmpty()) {
            return;
        }
        for (Circle circle : this.mCircleList) {
            float progress = ((float) this.mCurrentDuration) / ((float) this.mDuration);
            // Linear growth: for the 156-to-336 circle at 1500 of 3000 ms, progress 0.5 gives
            // radius 246.
            float currentRadius = circle.startRadius + ((circle.endRadius - circle.startRadius) * progress);
            float progress2 = 0.0f;
            // Alpha falls linearly to 0 between mAlphaStartDuration and mDuration; e.g. at 2500
            // with a start of 2000, progress 0.5 turns 0.2 into 0.1, and (int) 25.5 gives 25. The
            // divisor is non-zero here, because reaching this branch with equal durations would
            // mean mCurrentDuration exceeds mDuration, which already returned above.
            if (this.mCurrentDuration > this.mAlphaStartDuration) {
                float progress3 = (float) (this.mCurrentDuration - this.mAlphaStartDuration);
                progress2 = progress3 / ((float) (this.mDuration - this.mAlphaStartDuration));
            }
            float currentAlpha = circle.startAlpha + ((0.0f - circle.startAlpha) * progress2);
            this.mPaint.setAlpha((int) (currentAlpha * 255.0f));
            // All circles share the view's center.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, this.mPaint);
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 32672, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        canvas.save();
        drawCircles(canvas);
        canvas.restore();
    }
}
