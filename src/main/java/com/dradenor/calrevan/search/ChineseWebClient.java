/*
 * Listens to a web view's page status for one page holder and tells the owning adapter when the
 * page template has loaded. Each callback first goes through the Robust patch proxy. In
 * onPageFinished, a result the patch reports as supported replaces the original body.
 */
package com.dradenor.calrevan.search;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;

public final class ChineseWebClient extends HybridWebView.PageStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final QuestionQueueViewHolder pageData;
    public final FuseNewResultDialogAdapter adapter;

    public ChineseWebClient(QuestionQueueViewHolder pageData, FuseNewResultDialogAdapter adapter) {
        super();
        this.pageData = pageData;
        this.adapter = adapter;
    }

    /**
     * Hands off to the patch proxy; a new load clears the error mark of the last one.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 15038,
                new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 15039, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The holder's pageIndex goes into a log line tagged with the adapter name before the load
        // is dispatched.
        FuseResultViewHolder holder = this.pageData;
        androidx.collection.a_2.k(holder.pageIndex,
                "initChineseWebView-onPageFinished invoke onPageTemplteLoaded position: ", "FuseResultDialogAdapter");
        // isReceivedError comes from the base listener, so the adapter learns whether this load
        // hit an error.
        FuseNewResultDialogAdapter.dispatchTemplateLoaded(adapter, holder, isReceivedError);
    }
}
