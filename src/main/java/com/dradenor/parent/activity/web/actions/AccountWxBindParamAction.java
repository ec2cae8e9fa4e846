/*
 * Replies to "getAccountWxBindParam" with {"code": ...}, holding whatever AccountManager.getWxCode
 * returns at the moment of the call. When the activity or the callback is null, nothing is sent.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.passport.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getAccountWxBindParam")
final public class AccountWxBindParamAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 26596, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && jsCallback != null) {
            JSONObject obj = new JSONObject();

            // JSONObject.put with a null value removes the key, so a null code produces an empty
            // object {} rather than {"code": null}.
            obj.put("code", AccountManager.getWxCode());
            jsCallback.call(obj);
        }
    }
}
