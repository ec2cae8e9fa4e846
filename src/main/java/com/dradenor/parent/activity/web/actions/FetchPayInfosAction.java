/*
 * Handles "fetchPayInfos". It forwards the page's whole parameter object as the input of a POST
 * request. The two listener classes then answer the page: one on success and one on failure, each
 * holding the same callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.common.net.model.v1.Vippayui_pay_clientinnerpayorder;

import org.json.JSONObject;

@FeAction(name = "fetchPayInfos")
public final class FetchPayInfosAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject params, final HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26780, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three arguments must be present. Otherwise no request is made and the page never
        // gets a reply.
        if (activity != null && params != null && callback != null) {
            // The whole params JSON is passed on as a string, so the page decides which fields the
            // request carries.
            Vippayui_pay_clientinnerpayorder.Input input = Vippayui_pay_clientinnerpayorder.Input.buildInput(params.toString());
            NetRequest.post(activity, input, new FetchPayInfosAction$onAction$1(callback),
                    new FetchPayInfosAction$onAction$2(callback));
        }
    }
}
