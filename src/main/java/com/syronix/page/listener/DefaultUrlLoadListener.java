package com.syronix.page.listener;

import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

/** A cached hybrid page's url load listener: a failed load is reported to onLoadError. */
public class DefaultUrlLoadListener extends CacheHybridWebView.UrlLoadListener {

    @Override
    public void onLoadFailed(WebView webView, IOException exception, String url) {
        onLoadError(webView, exception, url);
    }

    public void onLoadError(WebView view, IOException exception, String url) {
    }
}
