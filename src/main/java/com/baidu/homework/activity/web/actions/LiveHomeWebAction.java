/*
 * Accepts this page action and does nothing; the activity, body and callback are all left
 * untouched.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

public class LiveHomeWebAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
    }
}
