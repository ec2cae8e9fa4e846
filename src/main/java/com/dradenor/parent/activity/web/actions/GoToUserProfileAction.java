/*
 * Handles "goToUserProfile". When an activity is present, it opens ZybWebActivity on a fixed
 * in-app profile route. Parameters are ignored and nothing is sent back.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转个人中心页面
 */
@FeAction(name = "goToUserProfile")
public class GoToUserProfileAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback)
            throws JSONException {
        // A loaded Robust patch can take over this call; isSupported means the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26797, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            // The target route is fixed in code; nothing in params affects it.
            activity.startActivity(ZybWebActivity.createIntent(activity, "zyb://parent-expand/page/profile"));
        }
    }
}
