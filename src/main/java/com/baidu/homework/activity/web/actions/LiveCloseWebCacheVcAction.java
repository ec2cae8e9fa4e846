/*
 * Lets the page close a LiveCacheWebActivity by calling its onBackPressed, so the activity's own
 * back handling runs. From any other activity the action does nothing.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveCacheWebActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCloseWebCacheVcAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        if (activity != null && activity instanceof LiveCacheWebActivity) {
            ((LiveCacheWebActivity) activity).onBackPressed();
        }
    }
}
