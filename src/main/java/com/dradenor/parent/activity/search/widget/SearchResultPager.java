/*
 * Wraps a ViewPager's touch dispatch so that two exception types thrown by the parent's dispatch
 * are caught, logged and reported as a consumed event rather than crashing. A static patch
 * redirect can first take over the whole call.
 */
package com.dradenor.parent.activity.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.widget.FixedViewPager;

/**
 * 搜索结果ViewPager,修复dispatchTouchEvent的几个bug
 *
 */
public class SearchResultPager extends FixedViewPager {
    /**
     * Static, so one redirect applies to every instance checked by dispatchTouchEvent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchResultPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Robust hot-patch hook
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 22608,
                new Class[]{MotionEvent.class}, boolean.class);
        // A supported proxy result replaces the whole method, including the exception handling
        // below.
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only IllegalArgumentException and ArrayIndexOutOfBoundsException are caught; any other
        // exception still propagates.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        // Reached only after a caught exception; returning true reports the event as consumed.
        return true;
    }
}
