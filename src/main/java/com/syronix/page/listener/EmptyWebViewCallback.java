/*
 * Implements both WebView load callbacks as no-ops, so a subclass can override only the one it
 * needs.
 */
package com.syronix.page.listener;

import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

/**
 * 用于WebView相关回调
 * */

public class EmptyWebViewCallback implements CacheHybridWebView.WebViewErrorCallback {
    @Override
    public void onLoadFinished(WebView webView, String url) {
    }

    @Override
    public void onLoadError(WebView webView, IOException exception, String url) {
    }
}
