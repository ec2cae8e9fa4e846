/*
 * Handles the page's invite-code completion request by asking AppConfigHelper to request the app
 * configuration for the current activity. The request data and callback are not read.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import app.config.AppConfigHelper;

import org.json.JSONObject;

@FeAction(name = "app_ks_finishInviteCode")
public final class InviteCodeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26801, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity turns the call into a no-op instead of passing null on.
        if (activity != null) {
            AppConfigHelper.requestAppConfig(activity);
        }
    }
}
