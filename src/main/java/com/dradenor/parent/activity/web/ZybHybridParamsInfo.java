/*
 * Collects page options for a hybrid web page from three sources: the query of a deep-link VIEW
 * intent, the extras of the launching intent, and the query of the page URL itself.
 * parseIntentData reads the deep link first, then lets the base parse run, then applies the
 * extras. parseInputUrlParams applies URL query values after the base URL parse. Each key changes
 * its field only when it is present.
 */
package com.dradenor.parent.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.utils.UrlParamUtils;

public class ZybHybridParamsInfo extends HybridParamsInfo {

    /**
     * Set only from the boolean extra isFromAdx, and false when that extra is absent.
     */
    public boolean isFromAdx;

    /**
     * Fed by the hidebar key, either as a boolean extra or as a query parameter of the page URL;
     * false by default.
     */
    public boolean isTitleBarTransparent;

    /**
     * Defaults applied before any parsing: status bar style 0, swipe-back enabled and the hybrid
     * core action switch set to 1.
     */
    public ZybHybridParamsInfo() {
        super();
        mStabarStyle = 0;
        ableSlipBack = true;
        useHybridCoreActionSwitch = 1;
    }

    @Override
    protected void parseIntentData(Intent intent) {
        // Runs before the base parse, so the extras handled below win over deep-link values; for
        // example, isshare=1 in the link is replaced when a ZybShowShare extra of false is also
        // present.
        preHandleUrlParameter(intent);
        super.parseIntentData(intent);

        if (intent.hasExtra("ZybShowShare")) {
            isShowShare = intent.getBooleanExtra("ZybShowShare", false);
        }
        if (intent.hasExtra("ZybScreenFull")) {
            mStabarFull = intent.getIntExtra("ZybScreenFull", 0);
        }
        if (intent.hasExtra("ZybStatusBarStyle")) {
            String stringExtra = intent.getStringExtra("ZybStatusBarStyle");
            // Only the exact string dark gives style 1; null, empty or any other value falls back
            // to 0.
            if (stringExtra != null && stringExtra.equals("dark")) {
                mStabarStyle = 1;
            } else {
                mStabarStyle = 0;
            }
        }
        if (intent.hasExtra("hidebar")) {
            isTitleBarTransparent = intent.getBooleanExtra("hidebar", false);
        }
        if (intent.hasExtra("isFromAdx")) {
            isFromAdx = intent.getBooleanExtra("isFromAdx", false);
        }
    }

    @Override
    protected void parseInputUrlParams() {
        // The query values below are read after the base parse of the URL, so they override
        // whatever it set for the same fields.
        super.parseInputUrlParams();
        if (UrlParamUtils.hasQueryParam(inputUrl, "ZybScreenFull")) {
            mStabarFull = UrlParamUtils.getIntParamOrDefault(inputUrl, "ZybScreenFull", 0);
        }
        if (UrlParamUtils.hasQueryParam(inputUrl, "ZybStatusBarStyle")) {
            String value = UrlParamUtils.getStringParamOrDefault(inputUrl, "ZybStatusBarStyle", "");
            if (value != null && value.equals("dark")) {
                mStabarStyle = 1;
            } else {
                mStabarStyle = 0;
            }
        }
        if (UrlParamUtils.hasQueryParam(inputUrl, "hidebar")) {
            isTitleBarTransparent = UrlParamUtils.getBooleanParamOrDefault(inputUrl, "hidebar", false);
        }
    }

    /**
     * Only a VIEW intent carrying a data URI is handled; each of url, land, isshare and stayApp is
     * copied only when the query holds a non-empty value, otherwise the earlier value stays.
     */
    private void preHandleUrlParameter(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri data = intent.getData();
            if (!TextUtils.isEmpty(data.getQueryParameter("url"))) {
                inputUrl = data.getQueryParameter("url");
            }
            if (!TextUtils.isEmpty(data.getQueryParameter("land"))) {
                // land is read as an int from the full URI string, not as a boolean.
                isLandscape = UrlParamUtils.getIntParam(data.toString(), "land");
            }
            if (!TextUtils.isEmpty(data.getQueryParameter("isshare"))) {
                isShowShare = UrlParamUtils.getBooleanParam(data.toString(), "isshare");
            }
            if (!TextUtils.isEmpty(data.getQueryParameter("stayApp"))) {
                this.stayApp = UrlParamUtils.getBooleanParamOrDefault(data.toString(), "stayApp", false);
            }
        }
    }
}
