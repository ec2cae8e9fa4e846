/*
 * Opens a fixed in-app page in a ZybWebActivity created without a title bar. The body and callback
 * are ignored, and activity must be non-null.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.json.JSONObject;

public class LiveFePayRecharge extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        String url = "zyb://parent-expand/page/vipCoin?from=mine";
        activity.startActivity(ZybWebActivity.createNoTitleBarIntent(activity, url));
    }
}
