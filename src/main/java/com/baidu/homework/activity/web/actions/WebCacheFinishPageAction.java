/*
 * Tells a hosting LiveCacheWebActivity whether the back key should exit the page. finishPage 1
 * sets it to true, and any other value or a missing key sets it to false. Other activities ignore
 * the request.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveCacheWebActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCacheFinishPageAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) throws JSONException {
        if(activity != null && activity instanceof LiveCacheWebActivity) {
            ((LiveCacheWebActivity) activity).setExitOnBack(input.optInt("finishPage", 0) == 1 ? true : false);
        }
    }

}
