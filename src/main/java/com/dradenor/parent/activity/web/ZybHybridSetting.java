/*
 * Hybrid web view setup that keeps the base behaviour, with the default web settings applied
 * inside a guard.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.content.Context;

import com.syronix.common.web.WebView;
import com.syronix.page.setting.HybridSetting;
import com.syronix.widget.CacheHybridWebView;

public class ZybHybridSetting extends HybridSetting<ZybHybridParamsInfo> {

    @Override
    public void toSetting(Activity activity, CacheHybridWebView webView, ZybHybridParamsInfo paramsInfo) {
        super.toSetting(activity, webView, paramsInfo);
    }

    @Override
    protected void defaultWebSettings(WebView webView, Context context) {
        // Any Exception thrown by the base default settings is caught and discarded, so it never
        // reaches the caller.
        try {
            super.defaultWebSettings(webView, context);
        } catch (Exception e) {
        }
    }
}
