/*
 * Touch listener that forwards every touch event to its NestedScrollHelper, so the behavior lays
 * out the anchor view again on each touch.
 */
package com.syronix.design.dialog.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description: 嵌套滑动处理触摸监听
 */
public final class NestedScrollTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final NestedScrollHelper nestedScrollHelper;

    public NestedScrollTouchListener(NestedScrollHelper nestedScrollHelper) {
        this.nestedScrollHelper = nestedScrollHelper;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { v, event }, this, changeQuickRedirect, false, 7519, new Class[] { View.class, MotionEvent.class }, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returning false leaves the event unconsumed, so the touched view still gets it and can,
        // for example, scroll.
        nestedScrollHelper.onOverScrolled(v, event);
        return false;
    }
}
