package com.syronix.page;

import android.app.Activity;
import android.view.ViewGroup;

import com.syronix.page.model.HybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/**
 * What a cached hybrid page hands to its providers when it binds them: the screen, its web view,
 * its params and the view group that holds the page.
 */
public class PageManager {
    private final Activity activity;
    private final CacheHybridWebView webView;
    private final HybridParamsInfo hybridParamsInfo;
    private final ViewGroup rootContainer;

    public PageManager(Activity activity, CacheHybridWebView webView, HybridParamsInfo hybridParamsInfo, ViewGroup rootContainer) {
        this.activity = activity;
        this.webView = webView;
        this.hybridParamsInfo = hybridParamsInfo;
        this.rootContainer = rootContainer;
    }

    public Activity getActivity() {
        return activity;
    }

    public CacheHybridWebView getWebView() {
        return webView;
    }

    public HybridParamsInfo getHybridParamsInfo() {
        return hybridParamsInfo;
    }

    /** The view group that holds the whole page (its root layout). */
    public ViewGroup getContainerView() {
        return rootContainer;
    }

    public ViewGroup getRootContainer() {
        return rootContainer;
    }
}
