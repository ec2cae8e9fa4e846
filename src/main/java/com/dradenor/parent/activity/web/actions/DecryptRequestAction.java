/*
 * Passes a web page's "params" string to the server as a ParentsearchAppTransferencrypt request
 * and answers the page through its callback. Every reply goes through callBackResponse as a JSON
 * object with errNo, errStr and data. 0 means success, and -2 and -3 mark input or response
 * problems detected here. Server errors pass their own code, or -1 when none is available.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.common.net.model.v1.ParentsearchAppTransferencrypt;

import org.json.JSONObject;

public final class DecryptRequestAction extends WebAction {
    private static final String ACTION_BACK_DATA = "data";
    private static final String ACTION_BACK_ERROR_NO = "errNo";
    private static final String ACTION_BACK_ERROR_STR = "errStr";
    private static final String ACTION_PARAM_PARAMS = "params";
    public static final Companion Companion;

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        Companion = new Companion();
    }

    @Override
    public void onAction(final Activity activity, JSONObject paramObject, final HybridWebView.ActionCallback callBack) {
        // With no activity, no request is sent and the callback is never called, so the page gets
        // no reply.
        if (activity != null) {
            // optString yields an empty string for a missing key, so params is null only when
            // paramObject itself is null. A page that omits "params" still sends a request, with
            // an empty string.
            String params = paramObject != null ? paramObject.optString(ACTION_PARAM_PARAMS) : null;
            if (params != null) {
                ParentsearchAppTransferencrypt.Input aip = ParentsearchAppTransferencrypt.Input.buildInput(params);
                Context context = activity;
                InputBase inputBase = aip;
                final HybridWebView.ActionCallback actionCallback = callBack;
                // The request completes asynchronously, and each of the listeners below reports
                // back through callBackResponse, so the page sees the same JSON shape either way.
                ApiRequest.request(context, inputBase, new ApiRequest.ResponseListener<ParentsearchAppTransferencrypt>() {
                    @Override
                    public void onResponse(ParentsearchAppTransferencrypt transferencrypt) {
                        String str = null;
                        if (transferencrypt != null) {
                            str = transferencrypt.output;
                        }
                        // Both a null response and a response whose output is null fall through to
                        // error -3 rather than success.
                        if (str != null) {
                            String str2 = transferencrypt.output;
                            callBackResponse(actionCallback, 0, "success", str2);
                            return;
                        }
                        callBackResponse(actionCallback, -3, "response is null", "");
                    }
                }, new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // The defaults -1 and an empty message are sent when the error or its
                        // error-code info is absent. Otherwise the server's code and message pass
                        // through unchanged.
                        int errNo = -1;
                        String errStr = "";
                        if (!(error == null || error.getErrorCode() == null)) {
                            NetErrorInfo errorCode = error.getErrorCode();
                            errNo = errorCode.code;
                            errorCode = error.getErrorCode();
                            errStr = errorCode.errorInfo;
                        }
                        callBackResponse(actionCallback, errNo, errStr, "");
                    }
                });
            } else {
                callBackResponse(callBack, -2, "params is null", "");
            }
        }
    }

    /**
     * Builds {errNo, errStr, data} and hands it to the callback. With a null callback the result
     * is dropped. Any exception while building or delivering it is swallowed, so the page then
     * gets nothing.
     */
    private final void callBackResponse(HybridWebView.ActionCallback callback, int errNo, String errStr, String data) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ACTION_BACK_ERROR_NO, errNo);
            jSONObject.put(ACTION_BACK_ERROR_STR, errStr);
            jSONObject.put(ACTION_BACK_DATA, data);
            if (callback != null) {
                callback.call(jSONObject);
            }
        } catch (Exception e) {
        }
    }
}
