/*
 * Starts a task for the page by reading the "place" value from the request and passing it, with
 * the activity, to SunshineTaskHelper.requestTask. A null activity or null request data ends the
 * call early, and the callback is never used.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import app.sunshine.SunshineTaskHelper;

import org.json.JSONObject;

@FeAction(name = "app_ks_inspireTasksCompletionAnimation")
public final class InspireAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26800, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || activity == null || jsonData == null) {
            return;
        }
        String place = jsonData.optString("place");
        // optString returns "" rather than null for a missing key, so a request without "place"
        // still reaches requestTask with an empty string.
        if (place != null) {
            SunshineTaskHelper.INSTANCE.requestTask(activity, place);
        }
    }
}
