/*
 * Loads a page into the CacheHybridWebView from HybridParams, preferring a source URL over inline
 * HTML; if both are empty, nothing is loaded.
 */
package com.dradenor.parent.activity.web;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.base.ApiConfig;

import app.uri.HybridParams;
import web.PageLoader;

/**
 * 功能：网络和源码地址加载
 */
public final class WebSourceLoader implements PageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void loadContent(HybridParams hybridParams, CacheHybridWebView webView) {

        if (PatchProxy.proxy(new Object[]{hybridParams, webView}, this, changeQuickRedirect, false, 26520, new Class[]{HybridParams.class, CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(hybridParams.sourceUrl)) {
            // A URL with no host, such as a bare path, is resolved through ApiConfig before common
            // parameters are added; a full URL keeps its host.
            if (Uri.parse(hybridParams.sourceUrl).getHost() == null) {
                hybridParams.sourceUrl = ApiConfig.resolveUrl(hybridParams.sourceUrl);
            }
            hybridParams.sourceUrl = WebUrlUtil.appendCommonParamsIfDradenor(hybridParams.sourceUrl);
            // postFunction 1 sends postParam as the POST body, encoded by getBytes with the
            // platform default charset, so postParam must then be non-null. Any other value loads
            // the URL with GET.
            if (hybridParams.postFunction == 1) {
                webView.postUrl(hybridParams.sourceUrl, hybridParams.postParam.getBytes());
                return;
            } else {
                webView.loadUrl(hybridParams.sourceUrl);
                return;
            }
        }
        if (!TextUtils.isEmpty(hybridParams.inputHtml)) {

            webView.loadDataWithBaseURL(ApiConfig.getBaseUrl(), hybridParams.inputHtml, "text/html", "utf-8", "");
        }
    }
}
