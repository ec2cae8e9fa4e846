/*
 * Opens the body's pageUrl in a new ZybWebActivity. A missing or empty pageUrl does nothing, and
 * the callback is not used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveGoInterviewAction extends WebAction{
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        String pageUrl = params.optString("pageUrl");
        if(!TextUtils.isEmpty(pageUrl)) {
            activity.startActivity(ZybWebActivity.createIntent(activity, pageUrl));
        }
    }
}
