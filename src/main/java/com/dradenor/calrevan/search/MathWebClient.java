/*
 * Tells the owning adapter when the web page of one answer holder has finished loading its
 * template, and passes along whether an error was received. Both callbacks go through the Robust
 * patch proxy. onPageFinished stops there when the patch reports the call as supported.
 */
package com.dradenor.calrevan.search;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;

public final class MathWebClient extends HybridWebView.PageStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FuseAnswerViewHolder pageData;
    public final FuseNewResultDialogAdapter adapter;

    public MathWebClient(FuseAnswerViewHolder pageData, FuseNewResultDialogAdapter adapter) {
        super();
        this.pageData = pageData;
        this.adapter = adapter;
    }

    /**
     * Hands off to the patch proxy; a new load clears the error mark of the last one.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 15040,
                new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 15041, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The answer holder is read through its FuseResultViewHolder type, and its pageIndex is
        // logged under the adapter's tag.
        FuseResultViewHolder holder = this.pageData;
        androidx.collection.a_2.k(holder.pageIndex,
                "initMathWebView-onPageFinished invoke onPageTemplteLoaded position: ", "FuseResultDialogAdapter");
        // isReceivedError is state inherited from the base listener and is handed to the adapter
        // unchanged.
        FuseNewResultDialogAdapter.dispatchTemplateLoaded(adapter, holder, isReceivedError);
    }
}
