package com.syronix.action.core;

import com.baidu.homework.common.ui.widget.HybridWebView;

import bridge.ActionCallback;

/**
 * What a download hands to the app provider: the asking action and the page's callback,
 * through which the answer goes back to the page.
 */
public final class DownloadCallback implements ActionCallback {
    public final CoreDownloaderAction action;
    public final HybridWebView.JsCallback callback;

    public DownloadCallback(CoreDownloaderAction action, HybridWebView.JsCallback callback) {
        this.action = action;
        this.callback = callback;
    }
}
