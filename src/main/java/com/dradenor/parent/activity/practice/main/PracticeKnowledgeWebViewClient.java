/*
 * Page-status listener for PracticeKnowledgeActivity's web view. Once a page finishes after an
 * error was recorded, it switches the activity's loading views to the error view; a clean load
 * changes nothing here.
 */
package com.dradenor.parent.activity.practice.main;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;

import com.baidu.homework.common.ui.util.SwitchViewUtil;

public final class PracticeKnowledgeWebViewClient extends HybridWebView.PageStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeKnowledgeActivity activity;

    public PracticeKnowledgeWebViewClient(PracticeKnowledgeActivity practiceKnowledgeActivity) {
        this.activity = practiceKnowledgeActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        // receivedError is inherited from PageStatusListener; it is read only when no patch claims
        // the call.
        if (!PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 22933, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported && receivedError) {
            SwitchViewUtil switchViewUtil = this.activity.loadingViewManager;
            // With no loadingViewManager the error view is not shown.
            if (switchViewUtil != null) {
                switchViewUtil.showView(ListStateController.ListState.ERROR_VIEW);
            }
        }
    }
}
