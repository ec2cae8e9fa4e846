/*
 * Web-page action handler that does nothing of its own: the action call is ignored with no
 * callback reply, and activity results only pass through to the base class.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;


public final class ReportErrorAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ActionCallback callback) {
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        // Defers entirely to WebAction's result handling; nothing specific to this action is done
        // afterward.
        super.onActivityResult(activity, webView, requestCode, resultCode, data);

    }


}
