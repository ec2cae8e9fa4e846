/*
 * Passes the body's url to LiveHelper.openUrl. A missing or empty url does nothing, and the page
 * callback is never used.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveGoUrlPageAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        if(!TextUtils.isEmpty(params.optString("url"))) {
            LiveHelper.openUrl(activity, params.optString("url"));
        }
    }
}
