/*
 * Replies to "app_ks_screen_info" with {"height": ...}, set to the value of
 * AppUtils.getStatusBarHeight(). Nothing is sent when the activity or the callback is null.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import app.prefs.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_ks_screen_info")
final public class AppScreenAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 26598, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && jsCallback != null) {
            try {
                JSONObject result = new JSONObject();
                result.put("height", AppUtils.getStatusBarHeight());
                jsCallback.call(result);
            } catch (JSONException e) {
                // A JSONException from put means no reply reaches the page.
                e.printStackTrace();
            }
        }
    }
}
