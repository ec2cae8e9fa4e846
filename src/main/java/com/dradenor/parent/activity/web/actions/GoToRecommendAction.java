/*
 * Opens the interlocution screen on a web page request, always passing 1 to its intent factory;
 * the JSON and the callback are unused.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.interlocution.InterlocutionActivity;

import org.json.JSONObject;

public final class GoToRecommendAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) {
        // With no activity there is no context to build the intent from, so the request is
        // dropped.
        if (activity == null) {
            return;
        }
        activity.startActivity(InterlocutionActivity.Companion.createIntent(activity, 1));
    }
}
