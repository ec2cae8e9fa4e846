/*
 * Lets a web page set the status bar style of its hosting screen: statusBarStyle "dark" passes
 * true to applyStatusBarStyle and any other non-empty value passes false.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.BaseWebActivity;

import org.json.JSONObject;

public final class CustomConfig extends WebAction {
    public static final String ACTION_PARAM_STATUS_BAR_STYLE = "statusBarStyle";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback actionCallback) {
        // Null params or a missing key changes nothing, and the callback is never called, so the
        // page gets no reply.
        String statusBarStyle = params != null ? params.optString(ACTION_PARAM_STATUS_BAR_STYLE) : null;
        if (!TextUtils.isEmpty(statusBarStyle) && (activity instanceof BaseWebActivity)) {
            ((BaseWebActivity) activity).applyStatusBarStyle("dark".equals(statusBarStyle));
        }
    }
}
