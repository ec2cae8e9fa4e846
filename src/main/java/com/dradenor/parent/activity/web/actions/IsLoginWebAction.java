/*
 * Reports the current login state to the page as a JSON object shaped like {"isLogin":true}, with
 * the flag read from the UserManager singleton at the moment of the call.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "is_login")
public class IsLoginWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26818, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The boolean is joined into JSON text and then parsed; for example, isLogin()
            // returning false yields {"isLogin":false}. A JSONException is only printed, and in
            // that case the callback is not called.
            JSONObject jsonObject = new JSONObject("{\"isLogin\":" + UserManager.getInstance().isLogin() + "}");
            callback.call(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
