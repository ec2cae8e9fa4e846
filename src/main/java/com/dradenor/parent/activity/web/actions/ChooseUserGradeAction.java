/*
 * Opens UserInfoInitActivity for the "ChooseUserGradeAction" call, building its intent from the
 * fixed arguments false, false, "2" and null. Nothing is sent back to the page, and a null
 * activity does nothing.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.user.UserInfoInitActivity;

import org.json.JSONObject;

@FeAction(name = "ChooseUserGradeAction")
final public class ChooseUserGradeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 26611, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            // Started with startActivity rather than for a result, so this action receives nothing
            // back from that screen.
            activity.startActivity(UserInfoInitActivity.Companion.createIntent(activity, false, false, "2", null));
        }
    }
}
