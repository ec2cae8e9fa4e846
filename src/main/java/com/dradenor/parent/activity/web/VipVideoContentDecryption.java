/*
 * Web action vipVideoContentDecryption. It posts the page's JSON request as an Encryption input,
 * optionally behind a waiting dialog, and answers the page through the JS callback with an object
 * of errNo, errStr and data. On success, data holds the decrypted content, or errNo is -99 when
 * the content is empty; on failure, errNo and errStr come from the NetError's code. Both paths
 * first dismiss the waiting dialog if the activity is still alive.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.text.TextUtils;

import app.crypto2.ResponseDecryptor;
import app.dialog.ToastUtil;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.common.net.model.v1.Encryption;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "vipVideoContentDecryption")
public class VipVideoContentDecryption extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * JSON key that switches the waiting dialog; a missing key means the dialog is shown.
     */
    private final String HAS_LOADING = "hasLoading";
    /**
     * Holds the waiting dialog of the latest call; each call replaces it, while the listeners use
     * the reference they captured.
     */
    ToastUtil dialogUtil;

    @Override
    public void onAction(final Activity activity, JSONObject data, final HybridWebView.JsCallback jsCallback)
            throws JSONException {
        // A null request object ends the action with no reply to the page.
        if (PatchProxy.proxy(new Object[]{activity, data, jsCallback}, this, changeQuickRedirect, false, 26493, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || data == null)
            return;
        boolean hasLoading = data.optBoolean(HAS_LOADING, true);
        final ToastUtil waitingDialog = new ToastUtil();
        dialogUtil = waitingDialog;
        if (hasLoading) {
            waitingDialog.showWaitingDialog(activity, "");
        }
        // The whole request JSON, hasLoading included, is serialized and sent as the request
        // input.
        NetRequest.post(
                activity,
                Encryption.Input.buildInput(data.toString()),
                new NetRequest.ResponseListener<Encryption>() {
                    @Override
                    public void onResponse(Encryption response) {
                        // Delegates to handleSuccess unless the proxy reports the call as handled.
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26495, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleSuccess(response);
                    }

                    private void handleSuccess(Encryption response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 26494, new Class[]{Encryption.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Dismissal only runs while the activity exists and is not finishing;
                        // otherwise the dialog is left alone.
                        if (activity != null && !activity.isFinishing()) {
                            waitingDialog.dismissWaitingDialog();
                        }
                        if (jsCallback != null) {
                            try {
                                JSONObject object = new JSONObject();
                                // Empty or null content is reported as a failure with errNo -99
                                // and a null data value.
                                if (TextUtils.isEmpty(response.content)) {
                                    object.put("errNo", -99);
                                    object.put("errStr", "解密失败");
                                    object.put("data", null);
                                } else {
                                    object.put("errNo", 0);
                                    object.put("errStr", "");
                                    // Non-empty content is decrypted through the shared
                                    // ResponseDecryptor instance and returned as a string in data.
                                    object.put("data", ResponseDecryptor.INSTANCE.decryptString(response.content));
                                }
                                jsCallback.call(object);
                            } catch (JSONException e) {
                                // A JSONException while building the reply is only printed, so the
                                // page gets no callback in that case.
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26496, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (activity != null && !activity.isFinishing()) {
                            waitingDialog.dismissWaitingDialog();
                        }
                        // A null error produces no reply to the page.
                        if (error != null) {
                            try {
                                JSONObject object = new JSONObject();
                                // Both values come from the error code carried by the NetError.
                                object.put("errNo", error.getErrorCode().errorNo);
                                object.put("errStr", error.getErrorCode().errorInfo);
                                object.put("data", null);
                                jsCallback.call(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
