/*
 * ViewPager variant that stops IllegalArgumentException and ArrayIndexOutOfBoundsException thrown
 * during touch dispatch from reaching the caller.
 */
package com.dradenor.parent.whole.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dradenor.parent.widget.FixedViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchResultPager extends FixedViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchResultPager(Context context) {
        super(context);
    }

    public SearchResultPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Errors thrown while dispatching touches are logged and the event is reported as consumed.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 31978, new Class[]{MotionEvent.class}, Boolean.TYPE);
        // When a patch handles the call, its result is returned in place of the normal dispatch.
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        // Only these two exception types are caught; any other one still propagates.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning true tells the parent the event was consumed, so the failed touch is not
            // offered to other views.
            return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return true;
        }
    }
}
