package com.syronix.page.listener;

import android.graphics.Bitmap;

import com.syronix.common.web.WebView;

/** The cached hybrid page's load listener; isReceivedError tells whether the load under way failed. */
public class PageStatusListener extends page.PageStatusListener {
    public boolean isReceivedError;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isReceivedError = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        isReceivedError = true;
    }
}
