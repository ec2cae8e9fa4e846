/*
 * Sets up a feedback button on the hosting ZybWebActivity from a web page request. When the
 * activity is a ZybWebActivity and the JSON is present, it reads the project, path, hasResult and
 * fid values. Each has a built-in default, and all four are handed to setupActionButton.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.json.JSONObject;

public final class ShowSchoolFeedBackAction extends WebAction {
    private static final String ACTION_HASRESULT = "hasResult";
    private static final String ACTION_ID = "fid";
    private static final String ACTION_PARAM_REPORT_PATH = "reportPath";
    private static final String ACTION_PARAM_REPORT_PROJECT = "reportProject";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        // Any other activity type is ignored, because setupActionButton is called through a
        // ZybWebActivity cast.
        if (activity != null && jSONObject != null && (activity instanceof ZybWebActivity)) {
            // Missing numbers fall back to fixed defaults (3, 303 and 1) rather than failing, and
            // optInt also accepts numeric strings such as "5".
            int optInt = jSONObject.optInt(ACTION_PARAM_REPORT_PROJECT, 3);
            int optInt2 = jSONObject.optInt(ACTION_PARAM_REPORT_PATH, 303);
            int optInt3 = jSONObject.optInt(ACTION_HASRESULT, 1);
            // A missing fid falls back to a fixed id string.
            String optString = jSONObject.optString(ACTION_ID, "4c840f8a318fd678ef3d7c618feb8bb8");
            ZybWebActivity zybWebActivity = (ZybWebActivity) activity;
            // The page's feedback button: project, path and hasResult, with the id as its text.
            zybWebActivity.setupActionButton(optInt, optInt2, optInt3, optString);
        }
    }
}
