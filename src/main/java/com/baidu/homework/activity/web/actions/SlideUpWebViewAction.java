/*
 * Shows the page at urlString in an ActionSheet whose height comes from contentHeight. A fixed
 * JSON string is sent back to the page when the sheet's callback fires.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.ui.SimpleCallback;
import com.baidu.homework.livecommon.widget.actionsheet.ActionSheet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向上滑动显示Webview
 */

public class SlideUpWebViewAction extends WebAction{
    @Override
    public void onAction(Activity activity, JSONObject input, final HybridWebView.ActionCallback returnCallback) throws JSONException {
        String urlString = input.optString("urlString");
        // optDouble returns NaN for a missing key, and that value goes straight to setHeightRatio.
        double contentHeight = input.optDouble("contentHeight");

        ActionSheet actionSheet = new ActionSheet(activity, urlString);
        actionSheet.setHeightRatio(contentHeight);
        actionSheet.setCallback(new SimpleCallback() {
            @Override
            public void onCallback() {
                // The reply is always this literal, whatever the input was.
                returnCallback.call("{\"errorTips\":\"\",\"data\":''}");
            }
        }).setCancelable(false).setCanceledOnTouchOutside(true).show();
    }

}
