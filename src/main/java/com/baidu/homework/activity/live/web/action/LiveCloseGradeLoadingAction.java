/*
 * Web page action that asks the hosting activity to retry its loading. It acts only when the
 * activity implements LiveHybridCallback, and it never answers the page through the callback.
 */
package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveHybridCallback;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCloseGradeLoadingAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params,
            HybridWebView.ActionCallback callback) throws JSONException {
        if (activity instanceof LiveHybridCallback) {
            ((LiveHybridCallback) activity).retryLoading();
        }
    }
}
