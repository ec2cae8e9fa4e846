/*
 * Draws a row of dots, one per page, centred horizontally, with the current page's dot in the
 * active colour and the others in the inactive colour. setPageCount and setRadius change the
 * measured size, so they request a layout, while setCurrentPage only redraws. onMeasure sizes the
 * view from the radius and page count unless the parent sets an exact size.
 */
package com.baidu.homework.livecommon.emotion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.common.ui.util.DensityUtils;

public class PageIndicator extends View {
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Context context;
    private int currentPage;
    private int pageCount;
    private float radius;

    public PageIndicator(Context context) {
        super(context);
        init(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor, the paints keep their defaults and the radius stays 0.
        if (isInEditMode()) {
            return;
        }

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0xffc8c8c8);

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(0xffffffff);

        // The default radius is 3 dp, converted to pixels; setRadius replaces it.
        radius = DensityUtils.dpToPx(3.0f);
        this.context = context;
    }

    public void setPaintColor(int inactive, int active){
        inactivePaint.setColor(inactive);
        activePaint.setColor(active);
    }
    public void setRadius(int radius){
        this.radius = DensityUtils.dpToPx(radius);
        // Both the measured width and the measured height scale with the radius.
        requestLayout();
    }

    public void setPageCount(int pageCount) {
        // A relayout is requested because the measured width depends on the count.
        // setCurrentPage is what triggers the redraw.
        this.pageCount = pageCount;
        requestLayout();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pages, nothing is drawn, not even the active dot.
        if (pageCount == 0) {
            return;
        }

        final int width = getWidth();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();

        final float dRadius = radius * 2;
        // Dot centres sit four radii apart, which leaves a gap of two radii between dots.
        final float interval = dRadius * 2;

        float top = paddingTop + radius;
        // Example: radius 6, width 200, no padding and 2 pages give an interval of 24 and cx = 6 +
        // (100 - 24 + 6) = 88, so the centres fall at 88 and 112.
        float cx = paddingLeft + radius + ((width - paddingLeft - paddingRight) / 2.0f - pageCount * interval / 2 + radius);

        for (int i = 0 ; i < pageCount ; i++) {
            final float x = i * interval + cx;
            // The current page is skipped here and drawn on top afterwards; if the inactive paint
            // is fully transparent, these circles are skipped entirely.
            if (inactivePaint.getAlpha() > 0 && i != currentPage) {
                canvas.drawCircle(x, top, radius, inactivePaint);
            }
        }

        final float x = currentPage * interval + cx;
        canvas.drawCircle(x, top, radius, activePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = measureWidth(widthMeasureSpec);
        final int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);
        if (MeasureSpec.EXACTLY != mode) {
            // Example: radius 6 and 3 pages with no padding give 36 + 24 = 60 pixels; under
            // EXACTLY, the parent's size is used unchanged.
            width = (int) (getPaddingLeft() + getPaddingRight() + radius * 2 * pageCount + (pageCount - 1) * (radius * 2));
            if (MeasureSpec.AT_MOST == mode) {
                width = Math.min(width, MeasureSpec.getSize(measureSpec));
            }
        }
        return width;
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);
        if (MeasureSpec.EXACTLY != mode) {
            // One diameter plus the vertical padding plus one pixel; under AT_MOST, the result is
            // capped at the parent's limit.
            height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1.0f);
            if (MeasureSpec.AT_MOST == mode) {
                height = Math.min(height, MeasureSpec.getSize(measureSpec));
            }
        }
        return height;
    }
}
