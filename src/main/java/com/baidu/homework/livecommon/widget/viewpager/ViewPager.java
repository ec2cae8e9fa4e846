/*
 * Provides a pager whose swiping is switched at runtime by setPagingEnabled. The flag is checked
 * before the super calls, so a disabled pager never runs the superclass touch logic and reports
 * the event as unhandled.
 */
package com.baidu.homework.livecommon.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.homework.common.ui.widget.SecureViewPager;

/**
 * @ClassName: ViewPager
 * @Description: 可控制是否可以滑动的viewPager
 */
public class ViewPager extends SecureViewPager {

    /**
     * Defaults to true, so paging works until it is disabled.
     */
    private boolean pagingEnabled = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }
}
