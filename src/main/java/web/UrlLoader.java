/*
 * Loads a page into the web view from a URL when one is given, otherwise from inline HTML; if both
 * are empty, nothing is loaded.
 */
package web;

import android.text.TextUtils;

import app.uri.HybridParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.router.RouteManager;
import com.syronix.widget.CacheHybridWebView;

import hybrid.HybridActionSwitch;

public final class UrlLoader implements PageLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // web.PageLoader
    public final void loadContent(HybridParams hybridParams, CacheHybridWebView cacheHybridWebView) {
        if (PatchProxy.proxy(new Object[]{hybridParams, cacheHybridWebView}, this, changeQuickRedirect, false, 9474, new Class[]{HybridParams.class, CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(hybridParams.sourceUrl)) {
            // Routes with the zyb: scheme are rewritten through RouteManager and written back into
            // hybridParams, so the caller's object keeps the rewritten URL.
            if (hybridParams.sourceUrl.startsWith("zyb:")) {
                hybridParams.sourceUrl = RouteManager.getInstance().transformRouteUrl(hybridParams.sourceUrl);
            }
            if (hybridParams.postFunction == 1) {
                // A postFunction of 1 sends postParam as a POST body, encoded with the platform
                // default charset; any other value does a plain loadUrl.
                cacheHybridWebView.postUrl(hybridParams.sourceUrl, hybridParams.postParam.getBytes());
            } else {
                cacheHybridWebView.loadUrl(hybridParams.sourceUrl);
            }
        } else if (!TextUtils.isEmpty(hybridParams.inputHtml)) {
            cacheHybridWebView.loadDataWithBaseURL(HybridActionSwitch.getBaseUrl(), hybridParams.inputHtml, "text/html", "utf-8", "");
        }
    }
}
