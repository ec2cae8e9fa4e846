package com.syronix.common.web;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

import app.webchrome.BridgeWebViewClient;

/**
 * Told of the page loads of a {@link WebView} (set with WebView.setWebViewClient; the engine's
 * events reach it through BridgeWebViewClient). Every method does what the engine does by default.
 */
public class WebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(WebView view, WebRequest request, WebConfigHolder error) {
    }

    public void onReceivedHttpError(WebView view, WebRequest request, WebResponse errorResponse) {
    }

    /** Cancels the load, as the engine does when no one decides. */
    public void onReceivedSslError(WebView view, WebEventMarker handler, WebCallbackMarker2 error) {
        if (handler instanceof BridgeWebViewClient.SslErrorCallback) {
            ((BridgeWebViewClient.SslErrorCallback) handler).handler.cancel();
        }
    }

    /** False: the loss of the renderer is not handled here. */
    public boolean onRenderProcessGone(WebView view, WebUtilsHolder detail) {
        return false;
    }

    /** Null: the engine loads the resource itself. */
    public WebResponse shouldInterceptRequest(WebView view, WebRequest request) {
        return null;
    }

    /** False: the web view loads the url. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
