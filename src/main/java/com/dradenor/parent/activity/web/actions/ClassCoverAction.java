/*
 * Opens ClassCoverActivity with the "homework_id" and "class_id" strings sent by the page; a null
 * activity or null params does nothing.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.classes.ClassCoverActivity;

import org.json.JSONObject;

public final class ClassCoverAction extends WebAction {
    private static final String CLASS_ID = "class_id";
    public static final Companion Companion = new Companion();
    private static final String HOMEWORK_ID = "homework_id";

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        if (!(activity == null || jSONObject == null)) {
            // optString returns "" for a missing key, so the activity receives empty strings,
            // never null.
            String optString = jSONObject.optString(HOMEWORK_ID);
            String optString2 = jSONObject.optString(CLASS_ID);
            ClassCoverActivity.Companion companion = ClassCoverActivity.Companion;
            activity.startActivity(companion.createIntent(activity, optString, optString2));
        }
    }

    /**
     * Has no members besides its private constructor.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
