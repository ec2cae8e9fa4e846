/*
 * Reloads each hybrid web view handed to it during a HybridWebViewLifecycleHelper traversal, as
 * BaseWebActivity.reloadWebViews does after a login or phone binding.
 */
package com.dradenor.parent.activity.web;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;

public final class ReloadVisitor implements HybridWebViewLifecycleHelper.Visitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReloadVisitor() {
    }

    @Override
    public final void visit(HybridWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 26375, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null views are skipped and reload exceptions are caught here, so none of them escapes
        // visit.
        if (webView != null) {
            try {
                webView.reload();
            } catch (Exception ignored) {
            }
        }
    }
}
