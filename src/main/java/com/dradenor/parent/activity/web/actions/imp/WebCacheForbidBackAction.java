/*
 * Handles the front-end "webCacheForbidBack" action: when the hosting activity is a
 * HybridWebController, it reads the boolean "forbidBack" from the JSON parameters, then gives the
 * controller the JS callback as its load listener along with that flag.
 */
package com.dradenor.parent.activity.web.actions.imp;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import web.HybridWebController;

import org.json.JSONObject;

@FeAction(name = "webCacheForbidBack")
public final class WebCacheForbidBackAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.JsCallback jsCallback) {
        // Returns early when the patch proxy takes the call, when there is no activity, or when
        // the activity is not a HybridWebController, so the cast below cannot fail.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, jsCallback}, this, changeQuickRedirect, false, 27072, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || activity == null || !(activity instanceof HybridWebController)) {
            return;
        }
        // A null parameter object or a missing key leaves the flag false.
        boolean z = false;
        if (jSONObject != null) {
            z = jSONObject.optBoolean("forbidBack", false);
        }
        HybridWebController hybridWebController = (HybridWebController) activity;
        hybridWebController.setLoadListener(jsCallback);
        // The "forbidBack" flag is passed to the controller's back-navigation setting.
        hybridWebController.setForbidBack(z);
    }
}
