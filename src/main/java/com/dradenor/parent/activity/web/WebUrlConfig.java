/*
 * Extends HybridParams with this app's page options, read from the page URL and from the launching
 * Intent. applyIntentExtras first copies url, land, isshare and stayApp from the query of a VIEW
 * Intent's data. It then lets the parent read the Intent, and last applies named extras, so an
 * extra overrides an earlier value for the same field. applyUrlFlags likewise runs the parent
 * first and then reads its own flags from inputUrl.
 */
package com.dradenor.parent.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.uri.HybridParams;
import urlutil.UrlParamUtil;

/**
 * 功能：网页显示控制
 */
public class WebUrlConfig extends HybridParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 重试渲染次数
     */
    int mRetryRenderCount = 1;
    /**
     * 是否来自 Adx
     */
    public boolean isFromAdx;
    /**
     * 刘海屏是否全屏显示
     */
    public boolean notchScreenFull;
    /**
     * 是否透明 titlebar
     */
    public boolean isTitleBarTransparent;

    public WebUrlConfig() {
        // Defaults in place before any URL or Intent is read; the status-bar style may later be
        // overwritten by either source.
        super.mStabarStyle = 0;
        super.ableSlipBack = true;
        super.useHybridCoreActionSwitch = 1;
    }

    @Override
    public final void applyUrlFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.applyUrlFlags();
        if (UrlParamUtil.hasParam(this.inputUrl, "ZybScreenFull")) {
            super.mStabarFull = UrlParamUtil.getIntegerParamFromUrl(this.inputUrl, "ZybScreenFull", 0);
        }
        if (UrlParamUtil.hasParam(this.inputUrl, "ZybStatusBarStyle")) {
            String stringParamFromUrl = UrlParamUtil.getStringParamFromUrl(this.inputUrl, "ZybStatusBarStyle", "");
            // Only the exact string dark gives style 1; any other value, including an empty one or
            // null, resets it to 0 even if an earlier step set 1.
            if (stringParamFromUrl == null || !stringParamFromUrl.equals("dark")) {
                super.mStabarStyle = 0;
            } else {
                super.mStabarStyle = 1;
            }
        }
        if (UrlParamUtil.hasParam(this.inputUrl, "hidebar")) {
            this.isTitleBarTransparent = UrlParamUtil.parseBooleanParam(this.inputUrl, "hidebar");
        }
    }

    @Override
    public final void applyIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 26506, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // This VIEW-data block sits behind its own redirect check; a url query value replaces
        // inputUrl before the parent reads the Intent.
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 26508, new Class[]{Intent.class}, Void.TYPE).isSupported && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri data = intent.getData();
            if (!TextUtils.isEmpty(data.getQueryParameter("url"))) {
                this.inputUrl = data.getQueryParameter("url");
            }
            if (!TextUtils.isEmpty(data.getQueryParameter("land"))) {
                this.isLandscape = UrlParamUtil.getIntegerParamFromUrl(data.toString(), "land");
            }
            if (!TextUtils.isEmpty(data.getQueryParameter("isshare"))) {
                this.isShowShare = UrlParamUtil.getBooleanParamFromUrl(data.toString(), "isshare");
            }
            if (!TextUtils.isEmpty(data.getQueryParameter("stayApp"))) {
                this.stayApp = UrlParamUtil.parseBooleanParam(data.toString(), "stayApp");
            }
        }
        super.applyIntentExtras(intent);
        // These extras are read after super.applyIntentExtras, so ZybShowShare wins over isshare
        // from the data URI and over anything the parent set.
        if (intent.hasExtra("ZybShowShare")) {
            this.isShowShare = intent.getBooleanExtra("ZybShowShare", false);
        }
        if (intent.hasExtra("ZybScreenFull")) {
            super.mStabarFull = intent.getIntExtra("ZybScreenFull", 0);
        }
        if (intent.hasExtra("ZybStatusBarStyle")) {
            String stringExtra = intent.getStringExtra("ZybStatusBarStyle");
            if (stringExtra == null || !stringExtra.equals("dark")) {
                super.mStabarStyle = 0;
            } else {
                super.mStabarStyle = 1;
            }
        }

        // hidebar, isFromAdx and notchScreenFull change their fields only when the extra is
        // present; an absent extra keeps the earlier value.
        if (intent.hasExtra("hidebar")) {
            this.isTitleBarTransparent = intent.getBooleanExtra("hidebar", false);
        }

        if (intent.hasExtra("isFromAdx")) {
            this.isFromAdx = intent.getBooleanExtra("isFromAdx", false);
        }
        if (intent.hasExtra("notchScreenFull")) {
            this.notchScreenFull = intent.getBooleanExtra("notchScreenFull", false);
        }
    }
}
