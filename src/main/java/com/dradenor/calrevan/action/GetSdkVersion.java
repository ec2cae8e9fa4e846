/*
 * Answers the page's app_ks_getSdkVersion call by passing the JSONObject that c.f(5, "sdkVc")
 * builds to the callback. When a Robust patch takes over the call, this body does not run and
 * sends nothing.
 */
package com.dradenor.calrevan.action;

import android.app.Activity;

import androidx.concurrent.futures.c;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "app_ks_getSdkVersion")
public final class GetSdkVersion extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity context, JSONObject params, HybridWebView.JsCallback onReturn) {
        if (!PatchProxy.proxy(new Object[]{context, params, onReturn}, this, changeQuickRedirect, false, 13522, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            JSONObject result = c.f(5, "sdkVc");
            // A null callback leaves the built object unused, and the method returns without a
            // reply.
            if (onReturn != null) {
                onReturn.call(result);
                return;
            }
            return;
        }
    }
}
