/*
 * Starts the activity from WatchingHistoryActivity.createIntent when a web page invokes this
 * action. The data and callback arguments are not read, and a null activity makes the call do
 * nothing.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.record.WatchingHistoryActivity;

import org.json.JSONObject;

public class WatchingHistoryAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ActionCallback callback) {
        if (activity != null) {
            Intent intent = WatchingHistoryActivity.createIntent(activity);
            activity.startActivity(intent);
        }
    }
}
