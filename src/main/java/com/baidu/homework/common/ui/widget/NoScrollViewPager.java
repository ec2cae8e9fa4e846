/*
 * ViewPager that can ignore user touches. While noScroll is set, onInterceptTouchEvent and
 * onTouchEvent both return false, so drags neither change pages nor get consumed here, but
 * setCurrentItem still moves pages from code. The flag comes from the inverted canScroll attribute
 * or from setNoScroll.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dradenor.lib.R;

/**
 * 滑动控制
 */
public class NoScrollViewPager extends SecureViewPager {

    private boolean noScroll = false;

    /**
     * This constructor reads no attributes, so noScroll stays false until setNoScroll is called.
     */
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet p2) {
        TypedArray typedArray = context.obtainStyledAttributes(p2, R.styleable.NoScrollViewPager);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.NoScrollViewPager_canScroll) {
                // The attribute is inverted: canScroll false sets noScroll true. When the
                // attribute is absent, the loop never reaches it and noScroll stays false.
                noScroll = !typedArray.getBoolean(attr, false);
            }
        }
        typedArray.recycle();
    }

    /**
     * Takes effect on the next touch event; no layout or redraw is requested.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return noScroll?false:super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return noScroll?false:super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
