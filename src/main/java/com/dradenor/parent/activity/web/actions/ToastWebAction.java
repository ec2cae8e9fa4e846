/*
 * Shows the page's "text" value as a toast through ToastUtils. A missing key prints the exception
 * and shows nothing, and the page gets no reply.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, data, returnCallback}, this, changeQuickRedirect, false, 27042, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // getString throws when "text" is absent; the catch below handles it.
            ToastUtils.showToastWithContext(data.getString("text"), activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
