/*
 * Opens an in-app page: the request's "url" string goes to LivePageJumpHelper.openPageWithCallback
 * with the activity and the page's callback, which then answers the page. A null activity or
 * request ends silently, and an absent url is passed as "".
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.jump.LivePageJumpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenAppRuoterPageAction extends WebAction {
    private static final String URL = "url";

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ActionCallback callback) throws JSONException {
        if (activity == null || jsonObject == null) {
            return;
        }

        String url = jsonObject.optString(URL);
        LivePageJumpHelper.openPageWithCallback(activity, url, callback);
    }
}
