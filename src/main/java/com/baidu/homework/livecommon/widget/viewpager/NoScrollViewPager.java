/*
 * Provides a pager whose swiping can be switched off. When noScroll is true, both touch handling
 * and interception return false, so the pager neither claims nor consumes swipes and they pass to
 * its parent. The flag comes from the inverted XML attribute canScroll in the two-argument
 * constructor, or later from setNoScroll. Page changes through setCurrentItem still run either
 * way.
 */
package com.baidu.homework.livecommon.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.homework.common.ui.widget.SecureViewPager;
import com.baidu.homework_livecommon.R;

public class NoScrollViewPager extends SecureViewPager {

    /**
     * Defaults to false, so pages swipe unless XML or setNoScroll turns them off.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor reads attributes; the one-argument constructor keeps the
        // default.
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // 获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoScrollViewPager);
        int n = typedArray.getIndexCount();
        // 获取属性
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.NoScrollViewPager_canScroll) {
                // Inverts canScroll: canScroll="false" in XML sets noScroll to true.
                noScroll = !typedArray.getBoolean(attr, false);
            }
        }
        // Returns the TypedArray to the system; it must come after the loop has read every index.
        typedArray.recycle();
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(noScroll) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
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
