/*
 * Watches a result web page finish loading and moves the page holder it was built for into an
 * error or content state. On error it shows the error and marks the holder initialized, without
 * notifying the adapter. On success it shows content, then tells the adapter through onPageLoaded
 * that this holder's page has loaded.
 */
package com.dradenor.parent.activity.practice.result;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;

public final class ResultPageClient extends HybridWebView.PageStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HomeworkOnlineResultAdapter.PageHolder resultHolder;
    public final HomeworkOnlineResultAdapter adapter;

    public ResultPageClient(HomeworkOnlineResultAdapter.PageHolder pageHolder, HomeworkOnlineResultAdapter homeworkOnlineResultAdapter) {
        this.resultHolder = pageHolder;
        this.adapter = homeworkOnlineResultAdapter;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        if (!PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 23357, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            // isReceivedError is inherited from the base listener. When it is set, the finished
            // page is treated as failed.
            if (this.isReceivedError) {
                this.resultHolder.showError();
                // The holder is marked initialized even on the error path, and the adapter is not
                // told.
                this.resultHolder.initialized = true;
                return;
            }
            this.resultHolder.stateController.showContent();
            // The adapter call first goes through the adapter's own static redirect check, keyed
            // on the adapter and the holder. onPageLoaded runs only when that hook does not handle
            // it.
            if (!PatchProxy.proxy(new Object[]{this.adapter, this.resultHolder}, null, HomeworkOnlineResultAdapter.changeQuickRedirect, true, 23351,
                    new Class[]{HomeworkOnlineResultAdapter.class, HomeworkOnlineResultAdapter.PageHolder.class}, Void.TYPE).isSupported) {
                this.adapter.onPageLoaded(this.resultHolder);
            }
        }
    }
}
