/*
 * Drives a one-second tick loop on the view's own message queue. updateRunning is the only place
 * that posts or removes tickRunnable, and it acts only when the combined state of isStarted (set
 * by start, stop and setStarted) and isEnabled (window visibility) changes.
 */
package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.os.SystemClock;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RemoteViews;

/**
 * Chronometer-like view: notifies its tick listener once per second while started and visible.
 */

@RemoteViews.RemoteView
public class CountDownTextView extends AppCompatTextView {

    public interface OnChronometerTickListener {

        void onChronometerTick(CountDownTextView chronometer);
    }

    /**
     * base is set only by setBase and by resetBase, which only the three-argument constructor
     * calls. The other constructors leave it at 0.
     */
    private long base;
    private boolean isRunning;
    private OnChronometerTickListener tickListener;
    private String format;
    private boolean countDown;
    private StringBuilder formatBuilder;
    /**
     * isEnabled starts false, so start alone does not tick until the window reports VISIBLE.
     * Detaching clears it.
     */
    private boolean isEnabled;
    private boolean isStarted;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetBase();
    }

    private void resetBase() {
        base = SystemClock.elapsedRealtime();
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    /**
     * Fires the listener immediately, whether or not the loop is running.
     */
    public void setBase(long base) {
        this.base = base;
        dispatchTick();
    }

    /**
     * The builder is allocated once, sized to twice the length of the first non-null format. Later
     * formats reuse it.
     */
    public void setFormat(String format) {
        this.format = format;
        if (this.format != null && this.formatBuilder == null) {
            this.formatBuilder = new StringBuilder(this.format.length() * 2);
        }
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        this.tickListener = listener;
    }

    public void start() {
        isStarted = true;
        updateRunning();
    }

    public void stop() {
        isStarted = false;
        updateRunning();
    }

    public void setStarted(boolean started) {
        isStarted = started;
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isEnabled = false;
        updateRunning();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        isEnabled = (visibility == View.VISIBLE);
        updateRunning();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRunning();
    }

    /**
     * Acting only on a change of state keeps at most one tickRunnable queued, so calling start
     * twice does not post a second one.
     */
    private void updateRunning() {
        boolean running = isEnabled && isStarted;
        if (running != isRunning) {
            if (running) {
                dispatchTick();
                postDelayed(tickRunnable, 1000);
            } else {
                removeCallbacks(tickRunnable);
            }
            isRunning = running;
        }
    }

    /**
     * The isRunning check stops a run that was already dequeued when the loop stopped from posting
     * again. Each tick posts the next one a second after it runs, so ticks drift by the listener's
     * run time.
     */
    private final Runnable tickRunnable = new Runnable() {
        public void run() {
            if (isRunning) {
                dispatchTick();
                postDelayed(tickRunnable, 1000);
            }
        }
    };


    void dispatchTick() {
        if (tickListener != null) {
            tickListener.onChronometerTick(this);
        }
    }

    /**
     * Reports itself as a Chronometer to accessibility services.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return Chronometer.class.getName();
    }
}
