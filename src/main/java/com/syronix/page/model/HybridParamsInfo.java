package com.syronix.page.model;

import android.content.Intent;
import android.text.TextUtils;

import com.syronix.page.utils.UrlParamUtils;

import app.uri.HybridParams;

/**
 * The cached hybrid page's params with the extras and url parameters that its intent builders
 * write (title bar, status bar, orientation and the close dialog's texts). Subclasses add their
 * own in parseIntentData and parseInputUrlParams.
 */
public class HybridParamsInfo extends HybridParams {
    public boolean isShowTitleBar = true;
    public String dialogTitle;
    public String dialogSubTitle;
    public String dialogPositiveText;
    public String dialogNegativeText;
    /** Which close-dialog button leaves the page: 0 the positive, 1 the negative. */
    public int closeBtn;

    @Override
    public final void applyIntentExtras(Intent intent) {
        parseIntentData(intent);
    }

    @Override
    public final void applyUrlFlags() {
        parseInputUrlParams();
    }

    protected void parseIntentData(Intent intent) {
        super.applyIntentExtras(intent);
        if (intent.hasExtra("inputHtml")) {
            inputHtml = intent.getStringExtra("inputHtml");
        }
        if (intent.hasExtra("hideNav")) {
            setShowTitleBar(intent.getIntExtra("hideNav", 0) != 1);
        }
        if (intent.hasExtra("hideStatus")) {
            isHideStatus = intent.getIntExtra("hideStatus", 0);
        }
        if (intent.hasExtra("landscapeType")) {
            landscapeType = intent.getIntExtra("landscapeType", 0);
        }
        if (intent.hasExtra("isLandscape")) {
            isLandscape = intent.getIntExtra("isLandscape", 0);
        }
        if (intent.hasExtra("staBarFull")) {
            mStabarFull = intent.getIntExtra("staBarFull", 0);
        }
        String staticTitle = intent.getStringExtra("staticTitle");
        if (!TextUtils.isEmpty(staticTitle)) {
            title = staticTitle;
        }
        dialogTitle = intent.getStringExtra("dialogTitle");
        dialogSubTitle = intent.getStringExtra("dialogSubTitle");
        dialogPositiveText = intent.getStringExtra("dialogPositiveText");
        dialogNegativeText = intent.getStringExtra("dialogNegativeText");
        closeBtn = intent.getIntExtra("dialogCloseBtn", 0);
    }

    /** The page's own url may set the same flags as the intent (hideNav, staBarFull, isLandscape). */
    protected void parseInputUrlParams() {
        super.applyUrlFlags();
        if (TextUtils.isEmpty(inputUrl)) {
            return;
        }
        if (UrlParamUtils.hasQueryParam(inputUrl, "hideNav")) {
            setShowTitleBar(UrlParamUtils.getIntParamOrDefault(inputUrl, "hideNav", 0) != 1);
        }
        if (UrlParamUtils.hasQueryParam(inputUrl, "staBarFull")) {
            mStabarFull = UrlParamUtils.getIntParamOrDefault(inputUrl, "staBarFull", 0);
        }
        if (UrlParamUtils.hasQueryParam(inputUrl, "isLandscape")) {
            isLandscape = UrlParamUtils.getIntParamOrDefault(inputUrl, "isLandscape", 0);
        }
    }

    /** A hidden title bar is title mode 1 of the page base. */
    private void setShowTitleBar(boolean show) {
        isShowTitleBar = show;
        titleMode = show ? 0 : 1;
    }
}
