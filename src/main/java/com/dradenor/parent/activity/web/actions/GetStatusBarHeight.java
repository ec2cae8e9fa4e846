/*
 * Handles "app_ks_statusBarHeight". It asks the status bar helper for the activity's status bar
 * height and replies with it under "height". With no activity or no callback, nothing happens.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import app.prefs.StatusBarUtils;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_ks_statusBarHeight")
public final class GetStatusBarHeight extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26790, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && callback != null) {
            // The number comes unchanged from StatusBarUtils, so its unit is whatever that helper
            // returns.
            final int height = StatusBarUtils.getStatusBarHeight(activity);
            JSONObject json = new JSONObject();
            // A JSONException from put is not caught here; it propagates out of onAction, as the
            // method declares.
            json.put("height", height);
            callback.call(json);
        }
    }
}
