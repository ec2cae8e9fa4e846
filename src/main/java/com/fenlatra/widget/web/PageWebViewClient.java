/*
 * WebViewClient for a CancelDispatcher's page. When a page finishes, it hides the owner's progress
 * view. On an SSL error it passes the handler to a static check and cancels the load when that
 * check returns false.
 */
package com.fenlatra.widget.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageWebViewClient extends WebViewClient {
    final CancelDispatcher owner;

    public PageWebViewClient(CancelDispatcher cancelDispatcher) {
        owner=cancelDispatcher;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Nothing happens when the owner has no progress view. INVISIBLE hides the view but keeps
        // its space in the layout.
        if(null!=CancelDispatcher.getProgressView(owner)) {
            CancelDispatcher.getProgressView(owner).setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Adds nothing to the default behaviour.
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // the SDK decides whether the error is handled; otherwise the load is cancelled
        boolean bcc = com.baidu.mobads.container.s.c.a(sslErrorHandler);
        if (!bcc)
        {
            sslErrorHandler.cancel();
        }
    }
}
