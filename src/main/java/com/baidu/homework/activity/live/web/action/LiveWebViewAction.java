/*
 * Answers a web page request with a JSON object that holds the shared
 * LiveConstants.classCommonData value under the key classCommonData.
 */
package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.constants.LiveConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWebViewAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback)
            throws JSONException {
        JSONObject ret = new JSONObject();
        // If the put fails, the error is only printed and the callback still receives the object,
        // which may then be empty.
        try {
            ret.put("classCommonData", LiveConstants.classCommonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.call(ret);
    }
}
