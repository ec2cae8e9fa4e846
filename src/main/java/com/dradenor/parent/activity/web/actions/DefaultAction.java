/*
 * Answers every call it receives with callResult set to false and does nothing else. Unlike the
 * other actions here, it carries no FeAction name.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param,
                         HybridWebView.JsCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 26760, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a callback the call does nothing at all; otherwise the page receives an object
        // whose only field is callResult false.
        if (returnCallback != null) {
            JSONObject json = new JSONObject();
            json.put("callResult", false);
            returnCallback.call(json);
        }
    }
}
