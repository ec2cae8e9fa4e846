/*
 * Web view client that, when a page finishes loading, either releases its NestedHybridWebView or
 * only stops it loading, based on a device check. onPageStarted only offers a patch point. The
 * release decision is a separate patch point registered on WebViewCache's redirect hook.
 */
package com.dradenor.parent.whole.utils;

import android.graphics.Bitmap;
import android.os.Build;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.dradenor.parent.whole.widget.NestedHybridWebView;

public final class WebViewClientListener extends HybridWebView.HybridWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NestedHybridWebView webView;

    public WebViewClientListener(NestedHybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 31425, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        boolean canReleaseWebView;
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 31426, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The release decision uses WebViewCache's hook and method number, so a patch to that
        // class can override it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, WebViewCache.changeQuickRedirect, true, 31421, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            canReleaseWebView = (Boolean) result.result;
        } else {
            String lowerCase = Build.MANUFACTURER.toLowerCase();
            // vivo devices on API 22 only stop loading instead of releasing
            canReleaseWebView = lowerCase == null || !lowerCase.contains("vivo") || Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1;
        }
        // A device whose manufacturer contains vivo in any letter case and runs SDK 22 only stops
        // loading, while vivo on SDK 23 or another maker on SDK 22 releases.
        if (canReleaseWebView) {
            this.webView.release();
        } else {
            this.webView.stopLoading();
        }
    }
}
