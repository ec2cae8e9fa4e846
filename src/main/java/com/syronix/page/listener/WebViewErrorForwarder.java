/*
 * Relays load-finished and load-error callbacks to a wrapped callback given at construction; with
 * none, it does nothing, like its parent.
 */
package com.syronix.page.listener;

import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

/**
 * 转发WebView的相关回调
 * */
public class WebViewErrorForwarder extends EmptyWebViewCallback {
    private CacheHybridWebView.WebViewErrorCallback callback;
    public WebViewErrorForwarder(){

    }

    public WebViewErrorForwarder(CacheHybridWebView.WebViewErrorCallback callback){
        this.callback = callback;
    }
    @Override
    public void onLoadFinished(WebView webView, String url) {
        if(callback!=null) {
            callback.onLoadFinished(webView,url);
        }
    }

    @Override
    public void onLoadError(WebView webView, IOException exception, String url) {
        // The exception and url reach the wrapped callback unchanged; nothing is logged or
        // rethrown here.
        if(callback!=null) {
            callback.onLoadError(webView, exception, url);
        }
    }
}
