/*
 * A ViewPager that claims touch gestures from its parent. On finger down it asks the parent not to
 * intercept, and on up or cancel it lets the parent intercept again. dispatchTouchEvent does this
 * bookkeeping and then always passes the event to the superclass, and onInterceptTouchEvent simply
 * delegates. The parent is cached in a field that is filled lazily while the finger moves.
 */
package com.syronix.design.test.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.homework.common.ui.widget.SecureViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TestHomepageViewPager extends SecureViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int lastX = 0;
    private int lastY = 0;

    /**
     * This runs during construction, before the view has been added to any parent, so the field
     * starts null and is set on the first ACTION_MOVE.
     */
    private ViewParent parent = (ViewGroup) getParent();

    public TestHomepageViewPager(Context context) {
        super(context);
    }

    public TestHomepageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 8195, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Raw coordinates are relative to the screen, so they do not shift as the pager scrolls
        // its own content.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // getAction is not masked, so multi-pointer actions that carry a pointer index fall to
        // default and change nothing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                if (parent == null) {
                    parent = getParent();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 8196, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
