/*
 * ListView that stops exceptions thrown while its accessibility node info is built from
 * propagating, printing their stack traces instead.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecureListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecureListView(Context context) {
        super(context);
    }

    public SecureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1379, new Class[]{AccessibilityNodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If the parent throws, the stack trace is printed and info keeps whatever had been
            // filled in before the failure.
            super.onInitializeAccessibilityNodeInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1380, new Class[0], AccessibilityNodeInfo.class);
        if (proxy.isSupported) {
            return (AccessibilityNodeInfo) proxy.result;
        }
        try {
            // Any exception from the parent is caught here instead of reaching the caller.
            return super.createAccessibilityNodeInfo();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, callers receive null instead of a node for this view.
            return null;
        }
    }
}
