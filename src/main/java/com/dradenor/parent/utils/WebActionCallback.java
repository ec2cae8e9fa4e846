package com.dradenor.parent.utils;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.parent.activity.web.actions.ActionCallback;

import common.ResultCallback;

/**
 * When the page finishes loading, it either reports failure or hands the page on for printing.
 */
public final class WebActionCallback extends HybridWebView.PageStatusAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final int mode;
    public final Activity activity;
    public final ActionCallback callback;

    public WebActionCallback(int mode, Activity activity, ActionCallback resultCallback) {
        super();
        this.mode = mode;
        this.activity = activity;
        callback = resultCallback;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        // Mode 1 skips both outcomes, so the callback is never called for that mode.
        if (!PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 29881, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported && mode != 1) {
            // A load error or a missing WebView reports -1 to the callback.
            if (isReceivedError || webView == null) {
                callback.callback(-1);
            } else {
                WebViewHelper fileProviderUtils = WebViewHelper.INSTANCE;
                Activity html = activity;
                ActionCallback html2 = callback;
                // The static print method's patch point is checked before the instance call runs.
                if (!PatchProxy.proxy(new Object[]{fileProviderUtils, html, webView, html2}, null, WebViewHelper.changeQuickRedirect, true, 29877, new Class[]{WebViewHelper.class, Activity.class, WebView.class, ResultCallback.class}, Void.TYPE).isSupported) {
                    Activity html3 = html;
                    fileProviderUtils.printWebView(html3, webView, html2);
                }
            }
        }
    }
}
