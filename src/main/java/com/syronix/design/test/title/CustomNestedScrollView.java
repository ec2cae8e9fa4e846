/*
 * A NestedScrollView that, after its normal scroll handling, passes each scroll position change to
 * one registered listener, unless PatchProxy reports the call as handled first.
 */
package com.syronix.design.test.title;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.test.TestActivity.ScrollHandler;

public class CustomNestedScrollView extends NestedScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // When PatchProxy reports the call as supported, the method returns here, so neither the
        // view's own scroll handling nor the listener runs.
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, this, changeQuickRedirect, false, 8202, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is cast to ScrollHandler below, so it must also be one; a null listener
        // skips the callback.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        //回调
        if (mScrollInterface != null) {
            ((ScrollHandler) mScrollInterface).onScrollChange(scrollX, scrollY, oldScrollX, oldScrollY);
        }

    }

    /**
     * Has no methods.
     */
    public interface ScrollListener {
    }

    /**
     * Null until setScrollInterface is called; each call replaces the previous listener.
     */
    private ScrollListener mScrollInterface;

    public void setScrollInterface(ScrollListener scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }
}
