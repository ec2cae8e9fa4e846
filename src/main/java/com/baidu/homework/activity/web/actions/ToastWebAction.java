/*
 * Shows the page's "text" value as a short toast through DialogUtil.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 弹出输入的toast文本
 */

public class ToastWebAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) {
        try {
            // getString throws when "text" is absent; the exception is caught and printed, so no
            // toast appears and the page gets no reply.
            DialogUtil.showToast(activity, input.getString("text"), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
