/*
 * Draws a horizontal row of outlined circles labelled 1 to pageCount, plus one filled circle whose
 * x is set between slots by currentPage plus pageOffset. Each setter stores its value and calls
 * invalidate; the ones that change the size also call requestLayout. onMeasure, centerX and
 * onTouchEvent all use the same slot pitch of radius * 2 + gap, so the measured width, the drawn
 * circles and tap hit-testing line up.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.homework.common.ui.util.DensityUtils;

/**
 * A row of numbered circles, one a page: the current page's circle is filled and follows the pager
 * as it scrolls ({@link #setPageOffset}); a tap on a circle tells the listener its page.
 */
public class DigitsPageIndicator extends View {

    /** Told the page whose circle was tapped. */
    public interface PageIndicatListener {
        void onTouchPage(int selectedPage);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private float pageOffset;
    /**
     * In pixels; it starts from 10dp and setRadius replaces it, which also changes the width, the
     * pitch and the digit size.
     */
    private int radius;
    private final int gap;
    private PageIndicatListener listener;

    public DigitsPageIndicator(Context context) {
        super(context);
        radius = DensityUtils.dp2px(context, 10.0f);
        gap = DensityUtils.dp2px(context, 8.0f);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(DensityUtils.dp2px(context, 1.0f));
        selectedPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Default colours are applied through the public setter, so callers can override them the
        // same way.
        setPaintColor(0xff333333, 0xff333333, 0xfffed045);
    }

    /** The digits' colour, the circles' outline and the current page's fill. */
    public void setPaintColor(int textColor, int circleColor, int selectedColor) {
        textPaint.setColor(textColor);
        circlePaint.setColor(circleColor);
        selectedPaint.setColor(selectedColor);
        invalidate();
    }

    public void setPageIndicatOnTouch(PageIndicatListener listener) {
        this.listener = listener;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        // A new page resets the offset, so the fill sits exactly on that page's circle instead of
        // keeping a partial scroll.
        this.pageOffset = 0;
        invalidate();
    }

    /** The circles' radius in dp. */
    public void setRadius(int radiusDp) {
        this.radius = DensityUtils.dp2px(getContext(), radiusDp);
        requestLayout();
        invalidate();
    }

    /** How far (0 to 1) the pager has scrolled from the current page towards the next. */
    public void setPageOffset(float pageOffset) {
        this.pageOffset = pageOffset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 pages, radius 20px, gap 16px gives 3 * 40 + 2 * 16 = 152 plus padding. The
        // max keeps the gap term at zero when pageCount is 0.
        int width = pageCount * radius * 2 + Math.max(0, pageCount - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(float index) {
        // A fractional index gives a point between slots. For radius 20 and gap 16, index 1.5
        // lands at paddingLeft + 20 + 1.5 * 56, halfway between the second and third circles.
        return getPaddingLeft() + radius + index * (radius * 2 + gap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The fill is drawn before the outlines and digits so they stay visible on top of it.
        canvas.drawCircle(centerX(currentPage + pageOffset), cy, radius, selectedPaint);
        // The text size follows the radius, so setRadius scales the digits too.
        textPaint.setTextSize(radius * 1.1f);
        // Ascent is negative and descent positive, so subtracting their half-sum centres the
        // glyphs vertically on cy.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < pageCount; i++) {
            // The stroke is centred on the path; shrinking the radius by the stroke width keeps
            // the outline inside the filled circle's edge.
            canvas.drawCircle(centerX(i), cy, radius - circlePaint.getStrokeWidth(), circlePaint);
            canvas.drawText(String.valueOf(i + 1), centerX(i), textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && pageCount > 0) {
            // The slot is found by dividing x by the pitch, so a tap in the gap right of a circle
            // counts as that circle. With pitch 56, x = paddingLeft + 60 gives page 1; the cast
            // truncates toward zero, so a tap up to one pitch left of the padding also gives 0.
            int page = (int) ((event.getX() - getPaddingLeft()) / (radius * 2 + gap));
            if (page >= 0 && page < pageCount && listener != null) {
                listener.onTouchPage(page);
            }
        }
        // Returning true for every event, including the down event, is what lets the view receive
        // the later up event.
        return true;
    }
}
