/*
 * Logs the user out through the UserManager singleton when the page asks. The request data and
 * callback are ignored, so the page gets no confirmation.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.user.UserManager;

import org.json.JSONObject;

@FeAction(name = "loginOut")
public final class LoginOutAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26847, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when the activity is null, even though logout itself does not take the
        // activity.
        if (activity != null) {
            UserManager.getInstance().logout();
        }
    }

}
