/*
 * Answers the web page's pay-support query with a fixed negative reply. Params are never read.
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

@FeAction(name = "huaweipaysupport")
public final class QueryHWPaySupportAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26922, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reply is always status 0 with errstr "not supported!". With a null callback nothing
        // is sent.
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("status", 0);
            object.put("errstr", "not supported!");
            callback.call(object);
        }
    }

}
