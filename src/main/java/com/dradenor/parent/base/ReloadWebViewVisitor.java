/*
 * Visitor that BaseLibActivity.reloadAllWebViews hands to HybridWebViewLifecycleHelper.traverse;
 * it reloads each HybridWebView it is given.
 */
package com.dradenor.parent.base;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;

public final class ReloadWebViewVisitor implements HybridWebViewLifecycleHelper.Visitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void visit(HybridWebView hybridWebView) {
        if (PatchProxy.proxy(new Object[]{hybridWebView}, this, changeQuickRedirect, false, 28054, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null views are skipped, and an exception from a reload is swallowed, so visit returns
        // normally and does not pass the failure on to the traversal.
        if (hybridWebView != null) {
            try {
                hybridWebView.reload();
            } catch (Exception unused) {
            }
        }
    }
}
