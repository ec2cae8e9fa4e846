/*
 * Web view client that, when a page finishes loading, passes the route manager's digest to page
 * scripts by assigning it to window.routeData as a string.
 */
package com.syronix.page.activity.debug;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebViewClient;
import com.syronix.common.web.WebView;
import com.syronix.router.RouteManager;

public final class RouterWebViewClient extends WebViewClient {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 9578, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 9579, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String digestInfo = RouteManager.getInstance().getRouteDigest();
        if (digestInfo == null) {
            // A missing digest becomes "{}", so the script sets window.routeData='{}' and the page
            // always receives a string.
            digestInfo = "{}";
        }
        String jsCode = "window.routeData='" + digestInfo + "';";
        // The null callback means the script's result is ignored.
        webView.evaluateJavascript(jsCode, null);
    }
}
