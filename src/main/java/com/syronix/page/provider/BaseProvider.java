package com.syronix.page.provider;

import android.app.Activity;

import com.syronix.page.PageManager;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/**
 * A part of a cached hybrid page: bound to the page once its web view exists (bind, then init),
 * unbound when the page is destroyed.
 */
public abstract class BaseProvider {
    protected PageManager mHybridController;
    protected Activity activity;
    protected CacheHybridWebView webView;
    protected HybridParamsInfo hybridParamsInfo;

    public void bind(PageManager manager) {
        mHybridController = manager;
        activity = manager.getActivity();
        webView = manager.getWebView();
        hybridParamsInfo = manager.getHybridParamsInfo();
        init();
    }

    public void init() {
    }

    public void unbind() {
    }
}
