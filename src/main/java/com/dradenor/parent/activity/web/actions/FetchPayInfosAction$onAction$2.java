/*
 * Error listener for the pay-info request. It copies the NetError's code number and text into
 * errNo and errStr, adds an empty data array, and passes the result to the page callback given at
 * construction.
 */
package com.dradenor.parent.activity.web.actions;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchPayInfosAction$onAction$2 extends NetRequest.ErrorListener {
    final HybridWebView.JsCallback $returnCallback;
    public static ChangeQuickRedirect changeQuickRedirect;

    public FetchPayInfosAction$onAction$2(HybridWebView.JsCallback jsCallback) {
        this.$returnCallback = jsCallback;
    }

    @Override
    public void onErrorResponse(NetError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26783, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null error produces no reply, so the page callback is not called.
        if (error != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errNo", error.getErrorCode().errorNo);
                jsonObject.put("errStr", error.getErrorCode().errorInfo);
                // Here data is an empty array, unlike the object holding payInfo that the success
                // listener sends.
                jsonObject.put("data", new JSONArray());
                this.$returnCallback.call(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
