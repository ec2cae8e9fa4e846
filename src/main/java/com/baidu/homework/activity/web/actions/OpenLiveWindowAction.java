/*
 * Opens a live web window from a page request and answers the page when it returns. onAction reads
 * dialog, layout and loading options and prefixes a url that is not a full address. It then picks
 * a builder with LivePageJumpHelper.useNewHybrid: the hybrid intent builder in jumpToNewHybrid, or
 * LiveCacheWebActivity.Builder. Both start the window for result with REQUEST_CODE, and
 * onActivityResult answers the stored callback with an empty JSON object. The callback lives in an
 * instance field, so the latest onAction on the same instance decides which page gets the reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.live.web.LiveCacheWebActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.syronix.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenLiveWindowAction extends WebAction {

    /**
     * OpenWindowWebAction uses the same number, so a result with this code shows only which code
     * came back, not which of the two actions started the window.
     */
    private static final int REQUEST_CODE = 2233;
    //--------------Input Parameters---------------------

    private static final String action_param_dialog_close_btn = "dialogCloseBtn";
    private static final String ACTION_PARAM_DIALOG_TITLE = "dialogTitle";
    private static final String ACTION_PARAM_DIALOG_SUBTITLE = "dialogSubTitle";
    private static final String ACTION_PARAM_DIALOG_POSITIVE_TEXT = "positiveText";
    private static final String ACTION_PARAM_DIALOG_NEGATIVE_TEXT = "negativeText";

    private static final String ACTION_OPEN_WINDOW_PARAM_URL = "url";

    //----是否隐藏顶部
    private static final String ACTION_PARAM_HIDE_NAV = "hideNav";
    //----是否隐藏状态栏
    private static final String ACTION_PARAM_HIDE_STATUS = "hideStatus";
    //----是否强制横竖屏设置
    private static final String ACTION_PARAM_LANDSCAPETYPE = "landscapeType";
    private static final String ACTION_PARAM_ISLANDSCAPE = "isLandscape";
    private static final String ACTION_PARAM_INPUT_HTML="inputHtml";
    private static final String ACTION_PARAM_STATIC_TITLE = "staticTitle";
    private static final String ACTION_PARAM_LOADINGTYPE = "loadingType";
    private static final String ACTION_PARAM_STABARFULL = "staBarFull";
    private static final String HYBRID_SWITCH = "hybridSwitch";

    /**
     * Set on each onAction and read in onActivityResult. It is not cleared after use, so every
     * later result with REQUEST_CODE calls the same callback again.
     */
    private HybridWebView.ActionCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback callback) throws JSONException {
        if (activity == null || jsonObject == null) {
            return;
        }
        this.callback = callback;
        String dialogTitle = jsonObject.optString(ACTION_PARAM_DIALOG_TITLE);
        String subTitle = jsonObject.optString(ACTION_PARAM_DIALOG_SUBTITLE);
        String positiveText = jsonObject.optString(ACTION_PARAM_DIALOG_POSITIVE_TEXT);
        String negativeText = jsonObject.optString(ACTION_PARAM_DIALOG_NEGATIVE_TEXT);
        // An absent key reads as 0.
        int closeBtnDisplay = jsonObject.optInt(action_param_dialog_close_btn, 0);
        // getString throws JSONException when "url" is absent, ending onAction before any window
        // opens; for the same reason, the later has checks on the url key always pass.
        String url = jsonObject.getString(ACTION_OPEN_WINDOW_PARAM_URL);


        if (!UrlUtils.isUrl(url)) {
            // A value that is not a full url is a path on the app's host: LiveCommonManager's
            // getUserAgent answers the host (the live bridge's getDeviceId gives Config.getHost()).
            url = LiveCommonManager.getUserAgent() + url;
        }

        // These values are read even when their keys are absent (as 0 or ""), but each reaches a
        // builder only when its key is present, so a missing key leaves the builder's own default.
        int hideTopNav = jsonObject.optInt(ACTION_PARAM_HIDE_NAV, 0);
        int hideStatus = jsonObject.optInt(ACTION_PARAM_HIDE_STATUS, 0);
        int landScape = jsonObject.optInt(ACTION_PARAM_LANDSCAPETYPE, 0);
        int isLandscape = jsonObject.optInt(ACTION_PARAM_ISLANDSCAPE, 0);
        String inputHtml=jsonObject.optString(ACTION_PARAM_INPUT_HTML);
        String staticTitle = jsonObject.optString(ACTION_PARAM_STATIC_TITLE);
        // With no fallback given, optInt's own default of 0 applies.
        int loadingType = jsonObject.optInt(ACTION_PARAM_LOADINGTYPE);
        int staBarFull = jsonObject.optInt(ACTION_PARAM_STABARFULL, 0);
        // The builder choice is made on the already-prefixed url, the same one the window will
        // load.
        if (LivePageJumpHelper.useNewHybrid(url)) {
            jumpToNewHybrid(activity, jsonObject, dialogTitle, subTitle, positiveText, negativeText, closeBtnDisplay, url, hideTopNav, hideStatus, landScape, isLandscape, inputHtml, staticTitle, loadingType, staBarFull);
        } else {
            LiveCacheWebActivity.Builder builder = new LiveCacheWebActivity.Builder(activity);
            // Either dialog key, even with an empty value, turns the dialog on; the button texts
            // and the close-button flag then pass as read, "" or 0 when absent.
            if (jsonObject.has(ACTION_PARAM_DIALOG_TITLE) || jsonObject.has(ACTION_PARAM_DIALOG_SUBTITLE)) {
                builder.withDialog(dialogTitle, subTitle, positiveText, negativeText, closeBtnDisplay);
            }
            if (jsonObject.has(ACTION_OPEN_WINDOW_PARAM_URL)) {
                builder.withUrl(url);
            }
            if (jsonObject.has(ACTION_PARAM_HIDE_NAV)) {
                builder.withHideNav(hideTopNav);
            }
            if (jsonObject.has(ACTION_PARAM_HIDE_STATUS)) {
                builder.withHideStatus(hideStatus);
            }
            if (jsonObject.has(ACTION_PARAM_LANDSCAPETYPE)) {
                builder.withLandscapeType(landScape);
            }
            if (jsonObject.has(ACTION_PARAM_ISLANDSCAPE)) {
                builder.withIsLandscape(isLandscape);
            }

            if (jsonObject.has(ACTION_PARAM_INPUT_HTML)) {
                builder.withInputHtml(inputHtml);
            }
            if(jsonObject.has(ACTION_PARAM_STATIC_TITLE)){
                builder.withStaticTitle(staticTitle);
            }
            if(jsonObject.has(ACTION_PARAM_LOADINGTYPE)){
                builder.withLoadingType(loadingType);
            }
            if(jsonObject.has(ACTION_PARAM_STABARFULL)){
                builder.withStaBarFull(staBarFull);
            }
            // Launching for result ties the window's return to REQUEST_CODE and so to the callback
            // reply.
            activity.startActivityForResult(builder.build(), REQUEST_CODE);
        }
    }

    /**
     * Sets the same options, in the same order, on LiveCacheHybridActivity.IntentBuilder as the
     * other branch sets on LiveCacheWebActivity.Builder. It receives the raw JSON as well as the
     * parsed values because every option is still gated on its key being present. Any option added
     * or changed in one branch must be changed in the other, or the two window types will diverge.
     */
    private void jumpToNewHybrid(Activity activity, JSONObject jsonObject, String dialogTitle, String subTitle,
                                 String positiveText, String negativeText, int closeBtnDisplay,
                                 String url, int hideTopNav, int hideStatus, int landScape,
                                 int isLandscape, String inputHtml, String staticTitle,
                                 int loadingType, int staBarFull) {
        LiveCacheHybridActivity.IntentBuilder builder = new LiveCacheHybridActivity.IntentBuilder(activity);
        if (jsonObject.has(ACTION_PARAM_DIALOG_TITLE) || jsonObject.has(ACTION_PARAM_DIALOG_SUBTITLE)) {
            builder.withDialog(dialogTitle, subTitle, positiveText, negativeText, closeBtnDisplay);
        }
        if (jsonObject.has(ACTION_OPEN_WINDOW_PARAM_URL)) {
            builder.withUrl(url);
        }
        if (jsonObject.has(ACTION_PARAM_HIDE_NAV)) {
            builder.withHideNav(hideTopNav);
        }
        if (jsonObject.has(ACTION_PARAM_HIDE_STATUS)) {
            builder.withHideStatus(hideStatus);
        }
        if (jsonObject.has(ACTION_PARAM_LANDSCAPETYPE)) {
            builder.withLandscapeType(landScape);
        }
        if (jsonObject.has(ACTION_PARAM_ISLANDSCAPE)) {
            builder.withIsLandscape(isLandscape);
        }
        if (jsonObject.has(ACTION_PARAM_INPUT_HTML)) {
            builder.withInputHtml(inputHtml);
        }
        if(jsonObject.has(ACTION_PARAM_STATIC_TITLE)){
            builder.withStaticTitle(staticTitle);
        }
        if(jsonObject.has(ACTION_PARAM_LOADINGTYPE)){
            builder.withLoadingType(loadingType);
        }
        if(jsonObject.has(ACTION_PARAM_STABARFULL)){
            builder.withStaBarFull(staBarFull);
        }
        activity.startActivityForResult(builder.build(), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (callback != null) {
                callback.call(new JSONObject());
            }
        }
    }
}
