/*
 * Opens the expert details screen for the "uid" a web page sends, using the intent that
 * ExpertDetailsActivity builds. The page gets no reply.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.expert.ExpertDetailsActivity;

import org.json.JSONObject;

public final class ExpertHomepageAction extends WebAction {
    public static final String ACTION_PARAM_UID = "uid";
    public static final Companion Companion;

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        Companion = new Companion();
    }

    @Override
    public void onAction(Activity activity, JSONObject paramObject, HybridWebView.ActionCallback callBack) {
        // optInt returns 0 for a missing or non-numeric uid, so uid is null only when paramObject
        // is null. A page without uid still opens the screen, with id 0.
        Integer uid = paramObject != null ? paramObject.optInt(ACTION_PARAM_UID, 0) : null;
        if (uid != null && activity != null) {
            activity.startActivity(ExpertDetailsActivity.Companion.createIntent(activity, uid));
        }
    }
}
