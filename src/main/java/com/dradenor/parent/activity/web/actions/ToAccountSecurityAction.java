/*
 * Opens AccountSecurityActivity from a web page, but only for a logged-in user and a non-null
 * activity. The page gets no reply either way.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.user.AccountSecurityActivity;
import com.dradenor.parent.user.UserManager;

import org.json.JSONObject;

@FeAction(name = "toAccountSecurity")
public final class ToAccountSecurityAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.JsCallback returnCallback) {
        // The login check comes before the null check, so UserManager is queried even when
        // activity is null.
        if (PatchProxy.proxy(new Object[]{activity, data, returnCallback}, this, changeQuickRedirect, false, 27041, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || !UserManager.getInstance().isLogin() || activity == null) {
            return;
        }
        // The intent comes from the activity's companion createIntent.
        activity.startActivity(AccountSecurityActivity.Companion.createIntent(activity));
    }
}
