/*
 * Draws a row of page labels by splitting the view's width into equal slots, one per page of the
 * attached pager's adapter. setViewPager subscribes to page changes, so onPageSelected updates the
 * highlighted index and redraws. onTouchEvent maps a tap's x back to a slot and turns the pager
 * there. With no pager or adapter the count is 0, so nothing is drawn and touches are declined.
 */
package com.brivolix.framework.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of numbered labels, one per page of a ViewPager (each written with the topic number
 * format, e.g. "Question 2"): the current page's label in the selected colour, the others in the
 * normal one; a tap on a label turns the pager to that page.
 */
public class NumberIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero means no format resource, so labels are plain numbers.
     */
    private int topicNumberFormat;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF333333;
    private ViewPager viewPager;
    /**
     * Index of the highlighted page, set from the pager on attach and on each page change.
     */
    private int current;

    public NumberIndicator(Context context) {
        this(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The string resource each label is formatted with, given the page number from 1. */
    public void setTopicNumberString(int resId) {
        topicNumberFormat = resId;
        invalidate();
    }

    public void setPaintColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its page changes stop moving this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            current = pager.getCurrentItem();
        }
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private String label(int position) {
        return topicNumberFormat == 0 ? String.valueOf(position + 1)
                : getContext().getString(topicNumberFormat, position + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float slot = (float) getWidth() / count;
        // Centres the text vertically: with height 40, ascent -13 and descent 3, the baseline is
        // 20 - (-10)/2 = 25.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            paint.setFakeBoldText(i == current);
            canvas.drawText(label(i), slot * i + slot / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = pageCount();
        if (count == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Picks the slot under the finger and clamps it to the last page: width 300 and 3
            // pages give slots of 100, so x=250 gives 2 and x=310 also gives 2.
            int position = Math.min(count - 1, Math.max(0, (int) (event.getX() / ((float) getWidth() / count))));
            viewPager.setCurrentItem(position);
        }
        // Claiming every event keeps the gesture coming to this view, so its ACTION_UP arrives.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
