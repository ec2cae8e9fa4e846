/*
 * Handles "zyb_getSubmissionState". It asks ParentLatestVcChecker whether the version is eligible
 * and replies with isInSubmissionState as the string "1" for eligible or "0" otherwise.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import app.submission.ParentLatestVcChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询是否在提审期间
 */
@FeAction(name = "zyb_getSubmissionState")
public final class GetSubmissionStateAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26791, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is sent as a string, not a number or boolean, so the page must compare it
        // against "1".
        String isInSubmissionState;
        // The check runs even when there is no callback; its result then goes nowhere.
        if (ParentLatestVcChecker.isVersionEligible()) {
            isInSubmissionState = "1";
        } else {
            isInSubmissionState = "0";
        }
        if (callback != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("isInSubmissionState", isInSubmissionState);
                callback.call(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
