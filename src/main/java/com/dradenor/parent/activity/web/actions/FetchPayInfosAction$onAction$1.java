/*
 * Success listener for the pay-info request. It turns a Vippayui_pay_clientinnerpayorder response
 * into errNo 0, errStr "success" and a data object holding payInfo, then passes that to the page
 * callback captured at construction.
 */
package com.dradenor.parent.activity.web.actions;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.Vippayui_pay_clientinnerpayorder;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchPayInfosAction$onAction$1 extends NetRequest.ResponseListener {
    final HybridWebView.JsCallback $returnCallback;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Untyped entry point that the request framework calls. It casts the result and forwards it to
     * the typed overload below.
     */
    @Override
    public void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26782, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onResponse((Vippayui_pay_clientinnerpayorder) obj);
    }

    public FetchPayInfosAction$onAction$1(HybridWebView.JsCallback jsCallback) {
        this.$returnCallback = jsCallback;
    }

    public void onResponse(Vippayui_pay_clientinnerpayorder data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 26781, new Class[]{Vippayui_pay_clientinnerpayorder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response sends nothing, so the page callback is not called in that case.
        if (data != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errNo", 0);
                jsonObject.put("errStr", "success");
                // payInfo is nested one level down, under data, rather than placed at the top of
                // the reply.
                jsonObject.put("data", new JSONObject().put("payInfo", data.payInfo));
                this.$returnCallback.call(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
