/*
 * Copies the user name sent by the page into the cached user record through UserManager, then
 * replies to the page with an empty string. The reply is sent whether or not a user was updated,
 * so the page cannot tell the two cases apart.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

import org.json.JSONObject;

@FeAction(name = "feUpdateUserInfo")
public final class UserModifyNameAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the callback from the latest onAction call.
     */
    private HybridWebView.JsCallback mCallBack;

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, data, returnCallback}, this, changeQuickRedirect, false, 27048, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCallBack = returnCallback;
        // A null payload gives a null uname and skips the update.
        String uname = data != null ? data.optString("uname") : null;
        if (uname != null) {
            UserInfo.User userinfo = UserManager.getInstance().getUser();
            // With no user stored, nothing is saved, but the reply below is still sent.
            if (userinfo != null) {
                userinfo.uname = uname;
                // The changed record is written back through setUser.
                UserManager.getInstance().setUser(userinfo);
            }
        }
        if (returnCallback != null) {
            // The empty-string reply only signals completion and carries no data.
            returnCallback.call("");
        }
    }
}
