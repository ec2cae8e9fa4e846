/*
 * WebViewConfigurator subclass that forwards WebView setup to its parent behind redirect checks.
 * configure runs the parent's setup only when neither of two checks reports the call as handled.
 * configureSettings swallows any Exception the parent throws while applying settings. A failure
 * there therefore keeps whatever settings were already applied and does not reach the caller.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import app.uri.HybridParams;
import webview.WebViewConfigurator;

/**
 * 功能：处理页面与WebView交互时的状态
 */
public final class WebActivityCallbacks extends WebViewConfigurator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void configure(Activity activity, CacheHybridWebView webView, HybridParams hybridParams) {
        // The second check casts hybridParams to WebUrlConfig, so configure expects that subtype;
        // any other HybridParams type throws ClassCastException here.
        if (PatchProxy.proxy(new Object[]{activity, webView, hybridParams}, this, changeQuickRedirect, false, 26511, new Class[]{Activity.class, CacheHybridWebView.class, HybridParams.class}, Void.TYPE).isSupported || PatchProxy.proxy(new Object[]{activity, webView, (WebUrlConfig) hybridParams}, this, changeQuickRedirect, false, 26509, new Class[]{Activity.class, CacheHybridWebView.class, WebUrlConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        super.configure(activity, webView, hybridParams);
    }

    @Override
    public final void configureSettings(WebView webView, Context context) {
        if (PatchProxy.proxy(new Object[]{webView, context}, this, changeQuickRedirect, false, 26510, new Class[]{WebView.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.configureSettings(webView, context);
        } catch (Exception ignored) {
        }
    }
}
