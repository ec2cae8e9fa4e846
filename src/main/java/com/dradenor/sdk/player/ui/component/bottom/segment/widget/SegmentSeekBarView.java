/*
 * Draws a chapter-split progress bar and turns touches on it into seeks. Callers add segments
 * whose min and max values are in the same unit as the bar's max (such as milliseconds), and feed
 * the position through setProgress. onDraw maps values to x through xOf, draws each segment as a
 * separate rounded piece, fills the played part, then places the thumb. onTouchEvent turns the
 * finger's x into a share of the bar with percentAt. It tells a drag from a tap by the system
 * touch slop, then calls the seek listener or the click listener.
 */
package com.dradenor.sdk.player.ui.component.bottom.segment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import seekbar.SeekBarSegment;

/**
 * The player's progress bar split into the video's chapters: each segment is drawn as its own piece
 * of track with a gap between pieces, the played part over it and a thumb at the position. Dragging
 * reports the start, each move and the end as a share of the bar; a tap without dragging is reported
 * as a click at that share.
 */
public class SegmentSeekBarView extends View {

    /** Progress while the thumb is dragged, as a share (0..1) of the bar. */
    public interface OnProgressListener {
        void onProgressChanged(float playPercent);
    }

    public interface SeekListener extends OnProgressListener {
        /**
         * Called once per gesture, on the first move that passes the touch slop.
         */
        void onStartTrackingTouch();

        /**
         * Called on up or cancel after a drag, with the share under the finger at that moment.
         */
        void onStopTrackingTouch(float playPercent);
    }

    public interface SeekBarClickListener {
        /**
         * Called on an up whose gesture never passed the touch slop, with the tapped share.
         */
        void onClick(float playPercent);
    }

    /**
     * Drawn in list order, each from its min to its max value; when empty the bar is drawn as one
     * plain track.
     */
    private final List<SeekBarSegment> segments = createSegmentList();
    private final Paint trackPaint = createPaint();
    private final Paint progressPaint = createPaint();
    private final Paint secondPaint = createPaint();
    private final Paint thumbPaint = createPaint();
    /**
     * Reused by drawTrack and for the thumb, so drawing allocates nothing per frame.
     */
    private final RectF rect = new RectF();
    /**
     * Horizontal distance in pixels a finger must move before a touch counts as a drag.
     */
    private final int touchSlop;

    private long maxValue;
    /**
     * Kept within 0..maxValue by setProgress.
     */
    private long progress;
    private int trackSize;
    private int secondTrackSize;
    private int trackRoundRadius;
    private int segmentTextSize;
    private int gapWidth;
    private int thumbWidth;
    private int thumbHeight;

    private SeekListener seekListener;
    private SeekBarClickListener seekBarClickListener;
    private float downX;
    private boolean dragging;

    public SegmentSeekBarView(Context context) {
        this(context, null);
    }

    public SegmentSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and turned into pixels; at density 3 the track is 9 px, the gap 6
        // px and the thumb 36 by 36 px.
        float density = getResources().getDisplayMetrics().density;
        trackSize = secondTrackSize = Math.round(3 * density);
        trackRoundRadius = Math.round(2 * density);
        gapWidth = Math.round(2 * density);
        thumbWidth = Math.round(12 * density);
        thumbHeight = Math.round(12 * density);
        // ARGB colors: the track and second paint are translucent white and the thumb is opaque
        // white.
        trackPaint.setColor(0x66FFFFFF);
        secondPaint.setColor(0x99FFFFFF);
        progressPaint.setColor(0xFFFFC107);
        thumbPaint.setColor(0xFFFFFFFF);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The bar's segment list (also made through the alrato tool factory's kind 4). */
    public static List<SeekBarSegment> createSegmentList() {
        return new ArrayList<>();
    }

    /** An anti-aliased paint for one of the bar's parts. */
    public static Paint createPaint() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** The bar's drawing bounds (made through the alrato tool supplier AdConfigSupplier). */
    public static RectF createRectBounds() {
        return new RectF();
    }

    /** The progress paint's blend: it draws only where the track is (PrinterConfigSupplier kind 3). */
    public static PorterDuffXfermode createProgressXfermode() {
        return new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /** The bounds that a segment's text is measured into (TelbeRixLogAction kind 4). */
    public static Rect createRectText() {
        return new Rect();
    }

    /** The bar that holds the segments (this view). */
    public View getSeekView() {
        return this;
    }

    public void addProgressSegment(SeekBarSegment segment) {
        segments.add(segment);
        invalidate();
    }

    public List<SeekBarSegment> getSegments() {
        return segments;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** Moves the thumb to position of max (both in the same unit, e.g. ms). */
    public void setProgress(long max, long position) {
        // A max of 0 or less keeps the previous max, so setProgress(0, 500) with max 1000 still
        // moves the thumb to the middle.
        if (max > 0) {
            this.maxValue = max;
        }
        // Clamps the position: 1200 of 1000 becomes 1000, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(position, this.maxValue));
        invalidate();
    }

    /** Tells the seek listener where the thumb stands, as a share of the bar. */
    public static void notifyProgressChanged(SegmentSeekBarView view) {
        if (view.seekListener != null) {
            // The share is progress over max, for example 250 of 1000 gives 0.25.
            view.seekListener.onProgressChanged((float) view.progress / view.maxValue);
        }
    }

    public long getProgress() {
        return progress;
    }

    public void setOnSeekListener(SeekListener listener) {
        this.seekListener = listener;
    }

    public void setOnSeekBarClickListener(SeekBarClickListener listener) {
        this.seekBarClickListener = listener;
    }

    /**
     * These size setters do not invalidate, so a change shows on the next draw.
     */
    public void setTrackSize(int trackSize) {
        this.trackSize = trackSize;
    }

    public void setSecondTrackSize(int secondTrackSize) {
        this.secondTrackSize = secondTrackSize;
    }

    public void setTrackRoundRadius(int trackRoundRadius) {
        this.trackRoundRadius = trackRoundRadius;
    }

    public void setSegmentTextSize(int segmentTextSize) {
        this.segmentTextSize = segmentTextSize;
    }

    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    private float barLeft() {
        // Inset by half the thumb so that the thumb stays inside the view at both 0 and the max.
        return getPaddingLeft() + thumbWidth / 2f;
    }

    private float barWidth() {
        // At least 1 so that percentAt never divides by zero before layout; a 300 px view with no
        // padding and a 36 px thumb gives 264.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - thumbWidth);
    }

    private float xOf(float value) {
        // With the sizes above, value 500 of 1000 maps to 18 + 0.5 * 264 = 150.
        return barLeft() + (maxValue > 0 ? value / maxValue : 0f) * barWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float playedX = xOf(progress);
        // With no segments, or no max to place them against, one full-width track and the played
        // part are drawn instead.
        if (segments.isEmpty() || maxValue <= 0) {
            drawTrack(canvas, barLeft(), barLeft() + barWidth(), centerY, trackSize, trackPaint);
            drawTrack(canvas, barLeft(), playedX, centerY, secondTrackSize, progressPaint);
        } else {
            for (SeekBarSegment segment : segments) {
                // Half the gap is trimmed at each end, so two adjacent segments are a whole gap
                // apart.
                float start = xOf(segment.getMinValue()) + gapWidth / 2f;
                float end = xOf(segment.getMaxValue()) - gapWidth / 2f;
                drawTrack(canvas, start, end, centerY, trackSize, trackPaint);
                // The played fill is clipped to each segment, so the gaps stay empty even behind
                // the thumb.
                if (playedX > start) {
                    drawTrack(canvas, start, Math.min(playedX, end), centerY, secondTrackSize, progressPaint);
                }
            }
        }
        rect.set(playedX - thumbWidth / 2f, centerY - thumbHeight / 2f, playedX + thumbWidth / 2f, centerY + thumbHeight / 2f);
        // Corner radii of half the thumb's size make it an oval, a circle when width equals
        // height.
        canvas.drawRoundRect(rect, thumbWidth / 2f, thumbHeight / 2f, thumbPaint);
    }

    private void drawTrack(Canvas canvas, float start, float end, float centerY, int size, Paint paint) {
        // Skips pieces of zero or negative length, such as a segment narrower than the gap.
        if (end <= start) {
            return;
        }
        rect.set(start, centerY - size / 2f, end, centerY + size / 2f);
        canvas.drawRoundRect(rect, trackRoundRadius, trackRoundRadius, paint);
    }

    private float percentAt(float x) {
        // Clamped to 0..1 so that touches beyond the bar ends seek to the start or end; x = 150
        // gives (150 - 18) / 264 = 0.5.
        return Math.max(0f, Math.min(1f, (x - barLeft()) / barWidth()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float percent = percentAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                // Keeps a scrolling parent from taking the horizontal drag away from the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The drag starts only after the slop; until then a move changes nothing, so a
                // slightly wobbly tap still counts as a click.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (seekListener != null) {
                        seekListener.onStartTrackingTouch();
                    }
                }
                if (dragging) {
                    // Passes the current max so that only the position changes; a share of 0.5 of
                    // 1000 moves the thumb to 500.
                    setProgress(maxValue, (long) (maxValue * percent));
                    if (seekListener != null) {
                        seekListener.onProgressChanged(percent);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dragging) {
                    dragging = false;
                    if (seekListener != null) {
                        seekListener.onStopTrackingTouch(percent);
                    }
                } else {
                    if (seekBarClickListener != null) {
                        seekBarClickListener.onClick(percent);
                    }
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // A cancel ends a drag like an up, but a cancelled tap reports no click.
                if (dragging) {
                    dragging = false;
                    if (seekListener != null) {
                        seekListener.onStopTrackingTouch(percent);
                    }
                }
                return true;
            default:
                // Other actions, such as a second pointer, go to the default view handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
