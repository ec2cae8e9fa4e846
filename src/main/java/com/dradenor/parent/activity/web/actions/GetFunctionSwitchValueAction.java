/*
 * Handles "app_ks_getFunctionSwitchValue". Whenever activity, params and callback are all present,
 * it replies with switchValue 0 whatever the parameters hold; otherwise it does nothing.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_ks_getFunctionSwitchValue")
public final class GetFunctionSwitchValueAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        // A loaded Robust patch can replace this body; isSupported means the patch already handled
        // the call.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26788, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && params != null && callback != null) {
            JSONObject json = new JSONObject();
            // The value is a constant. params is checked for null, but none of its fields are
            // read.
            json.put("switchValue", 0);
            callback.call(json);
        }
    }
}
