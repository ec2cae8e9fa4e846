/*
 * Passes a loading-state toggle from the page to the hosting activity, but only when that activity
 * implements BoolCallback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.BoolCallback;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换页面加载状态action
 */

public class SaleChangeLoadingStatusAction extends WebAction {
    private final String toStatus = "toStatus";

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) throws JSONException {
        // optInt yields 0 for a missing key, so toStatus 0 or absent sends true and any other
        // number sends false. Other activities ignore the request.
        if(activity instanceof BoolCallback) {
            ((BoolCallback) activity).onResult(input.optInt(toStatus)==0?true:false);
        }
    }
}
