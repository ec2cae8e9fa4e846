/*
 * Handles "feV3CorrectRecordToResult". It takes a sid from the parameters and hands it, with the
 * activity, to the correction launcher's startLoading. When there is no activity or the sid is
 * blank, it instead reports errNo 2 with "missing sid" through the callback, if one was given.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import app.correct.CorrectLauncher;

import org.json.JSONException;
import org.json.JSONObject;

import text.StringUtils2;

@FeAction(name = "feV3CorrectRecordToResult")
public final class FeV3CorrectRecordToResultAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26778, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // sid starts as null and is normalised to an empty string. A null params object therefore
        // ends in the same blank-sid error path as a missing key.
        String sid = null;
        if (params != null) {
            sid = params.optString("sid");
        }
        if (sid == null) {
            sid = "";
        }
        if (activity == null || StringUtils2.isBlank(sid)) {
            // Without a callback, a failed check is silent and the page gets no reply.
            if (callback != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("errNo", 2);
                jsonObject.put("message", "missing sid");
                callback.call(jsonObject);
            }
        } else {
            CorrectLauncher.INSTANCE.startLoading(activity, sid);
        }
    }
}
