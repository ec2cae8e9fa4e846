/*
 * Draws a horizontal track, its highlighted part up to the thumb, tick dots with optional labels
 * and the thumb, placing each by the helpers that map values to x positions and back. A touch goes
 * through onTouchEvent to moveTo, which snaps the finger's x to a value with valueAt, stores it in
 * progress, redraws and notifies each listener that is set. setProgress, setMin and setMax instead
 * clamp the value without any callback. The track is inset on each side by 1.6 thumb radii, the
 * same factor as the animation's peak, so the grown thumb stays inside the view.
 */
package com.dradenor.parent.activity.practice.widget.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The question-amount seek bar of the practice cards: a track with one tick per option and the
 * option's text under it. The thumb moves with the finger and settles on the nearest tick; the
 * progress is the value between min and max at the thumb (with ticks, the tick's index when min
 * is 0 and max is the tick count less one).
 */
public class IndicatorSeekBar extends View {
    /** Set before {@link #showThumbAnimator()} to let the thumb's hint animation play. */
    public boolean mShowThumbAnimator;

    private final SeekBarStyle style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    /**
     * Above 1, valueAt snaps to this many evenly spaced values; 0 or 1 leaves the progress
     * continuous.
     */
    private int tickCount;
    private CharSequence[] tickTexts;
    private ColorStateList tickTextsColor;
    private OnSeekChangeListener seekChangeListener;
    private IndicatorSeekBarListener seekBarListener;
    /**
     * Multiplier for the thumb's radius in onDraw: 1 at rest, rising to 1.6 and back during
     * showThumbAnimator.
     */
    private float thumbScale = 1f;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style = new SeekBarStyle(context);
        paint.setTypeface(style.typeface);
        paint.setTextSize(style.textSize);
    }

    public void tickTextsColorStateList(ColorStateList colors) {
        tickTextsColor = colors;
        invalidate();
    }

    public void customTickTexts(CharSequence[] texts) {
        tickTexts = texts;
        requestLayout();
        invalidate();
    }

    public void setTickCount(int count) {
        tickCount = count;
        invalidate();
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        // Re-clamps the current progress to the new range without telling the listeners.
        setProgress(progress);
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    public int getProgress() {
        // Rounds half up, so a progress of 2.5 reads as 3.
        return Math.round(progress);
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float value) {
        // Clamps into the range even when min is above max; with min 0 and max 4, a value of 7
        // becomes 4 and -1 becomes 0.
        progress = Math.max(Math.min(min, max), Math.min(Math.max(min, max), value));
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        seekChangeListener = listener;
    }

    public void setOnSeekChangeListener(IndicatorSeekBarListener listener) {
        seekBarListener = listener;
    }

    /** Grows the thumb and lets it settle back once, to show that it can be dragged. */
    public void showThumbAnimator() {
        if (!mShowThumbAnimator) {
            return;
        }
        // Cleared before the animation starts, so further calls do nothing until the flag is set
        // again.
        mShowThumbAnimator = false;
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.6f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(a -> {
            thumbScale = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float thumbRadius() {
        // Thumb radius at scale 1; the track's insets and the view's measured height are derived
        // from it.
        return style.indicatorHeight;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius() * 1.6f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius() * 1.6f;
    }

    private float trackY() {
        return getPaddingTop() + thumbRadius() * 1.6f;
    }

    private float xOf(float value) {
        float range = max - min;
        // A zero range maps every value to the track's left end instead of dividing by zero. With
        // min 0, max 4 and a track from 20 to 220, value 1 gives fraction 0.25 and x 70.
        float fraction = range == 0f ? 0f : (value - min) / range;
        return trackLeft() + (trackRight() - trackLeft()) * fraction;
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0f ? 0f : (x - trackLeft()) / width;
        // Touches beyond either end of the track are held to that end.
        fraction = Math.max(0f, Math.min(1f, fraction));
        float value = min + (max - min) * fraction;
        if (tickCount > 1) {
            float step = (max - min) / (tickCount - 1);
            // Rounds to the nearest tick: with min 0, max 4 and five ticks the step is 1, so a
            // fraction of 0.55 gives 2.2 and then 2.
            value = min + Math.round((value - min) / step) * step;
        }
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for 1.6 radii above and below the track line, then the text gap and one text
        // size for the labels.
        int height = (int) (trackY() + thumbRadius() * 1.6f + style.textPadding + style.textSize)
                + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = trackY();
        float thumbX = xOf(progress);
        paint.setStrokeWidth(style.thumbPadding * 2f);
        paint.setColor(style.colorTrack);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(style.colorHighlight);
        canvas.drawLine(trackLeft(), y, thumbX, y, paint);
        // Draws as many ticks as the larger of tickCount and the number of labels, spread evenly
        // from min to max.
        int ticks = Math.max(tickCount, tickTexts == null ? 0 : tickTexts.length);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < ticks; i++) {
            float tickValue = ticks > 1 ? min + (max - min) * i / (ticks - 1) : min;
            float x = xOf(tickValue);
            // The label takes the selected state of the colour list when its rounded tick value
            // equals the rounded progress.
            boolean selected = Math.round(tickValue) == getProgress();
            // Ticks at or before the thumb share the highlighted track colour.
            paint.setColor(tickValue <= progress ? style.colorHighlight : style.colorTrack);
            canvas.drawCircle(x, y, style.tickPadding * 2f, paint);
            if (tickTexts != null && i < tickTexts.length && tickTexts[i] != null) {
                int color = tickTextsColor == null ? style.colorText
                        : tickTextsColor.getColorForState(selected
                        ? new int[]{android.R.attr.state_selected} : new int[0], style.colorText);
                paint.setColor(color);
                canvas.drawText(tickTexts[i].toString(), x,
                        y + thumbRadius() * 1.6f + style.textPadding + style.textSize / 2f, paint);
            }
        }
        paint.setColor(style.colorThumb);
        canvas.drawCircle(thumbX, y, thumbRadius() * thumbScale, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (seekChangeListener != null) {
                    seekChangeListener.onStartTrackingTouch(this);
                }
                if (seekBarListener != null) {
                    seekBarListener.onStartTrackingTouch(this);
                }
                moveTo(event.getX());
                // Returning true keeps the later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before the stop callbacks, so they read the final
                // progress.
                moveTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (seekChangeListener != null) {
                    seekChangeListener.onStopTrackingTouch(this);
                }
                if (seekBarListener != null) {
                    seekBarListener.onStopTrackingTouch(this);
                }
                // Each finished drag or cancel counts as a click, so click listeners on the view
                // also run.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        // Moves that stay on the same snapped value send no callbacks.
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (seekChangeListener != null) {
            seekChangeListener.onSeeking(new SeekParams(this, getProgress(), true));
        }
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(new SeekBarEvent());
        }
    }
}
