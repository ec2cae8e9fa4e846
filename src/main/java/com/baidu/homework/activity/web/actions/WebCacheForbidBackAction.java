/*
 * Lets the page tell a hosting LiveCacheWebActivity whether its script handles the back key, and
 * gives that activity the callback to use. Other activities ignore the request.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveCacheWebActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCacheForbidBackAction extends WebAction {

    /**
     * 通知是否禁止返回
     */
    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) throws JSONException {
        if(activity != null && activity instanceof LiveCacheWebActivity) {
            LiveCacheWebActivity liveCacheWebActivity = (LiveCacheWebActivity)activity;
            // A missing "forbidBack" counts as false.
            boolean isBackHandled = input.optBoolean("forbidBack", false);
            // The callback is stored before the flag is set, so the activity already holds it when
            // back handling switches on.
            liveCacheWebActivity.setBackCallback(returnCallback);
            liveCacheWebActivity.setJsBackHandled(isBackHandled);
        }
    }


}
