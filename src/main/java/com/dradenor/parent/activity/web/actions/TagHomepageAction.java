/*
 * Starts the activity that TopicDetailsActivity.createIntent builds for the integer "tid" the web
 * page passes in its params.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.topic.TopicDetailsActivity;

import org.json.JSONObject;

public final class TagHomepageAction extends WebAction {
    public static final String ACTION_PARAM_TID = "tid";
    public static final Companion Companion = new Companion();

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback actionCallback) {
        // tid is null only when params is null. A missing or unreadable tid becomes 0 and still
        // starts the activity: {} opens with 0, while {"tid":"7"} is converted and opens with 7.
        Integer tid = params == null ? null : Integer.valueOf(params.optInt("tid", 0));
        if (tid != null && activity != null) {
            Intent intent = TopicDetailsActivity.Companion.createIntent(activity, tid.intValue());
            activity.startActivity(intent);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
