/*
 * Page-status listener for PracticeMainActivity's web view. When a page finishes after an error
 * was recorded, the activity's loading views switch to the error view; a clean load leaves them as
 * they are.
 */
package com.dradenor.parent.activity.practice.main;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;

import com.baidu.homework.common.ui.util.SwitchViewUtil;

public final class PracticeMainWebViewClient extends HybridWebView.PageStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeMainActivity activity;

    public PracticeMainWebViewClient(PracticeMainActivity practiceMainActivity) {
        this.activity = practiceMainActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        // The inherited receivedError flag is read only after the patch check passes.
        if (!PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 23059, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported && receivedError) {
            SwitchViewUtil switchViewUtil = this.activity.loadingViewManager;
            // A null loadingViewManager means the error view is not shown.
            if (switchViewUtil != null) {
                switchViewUtil.showView(ListStateController.ListState.ERROR_VIEW);
            }
        }
    }
}
