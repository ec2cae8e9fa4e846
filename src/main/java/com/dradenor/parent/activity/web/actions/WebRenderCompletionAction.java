/*
 * Accepts the web page's call without acting on it: the override ignores its arguments and sends
 * nothing through the callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

public final class WebRenderCompletionAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback actionCallback) {
    }
}
