/*
 * Answers the page's "APPJumpProtocol" call by passing the "protocolString" parameter to
 * IntentUtil.openActivityUrl. It replies {"result": true} when that call returns true and
 * {"result": false} otherwise. A null activity or a missing parameter also gets false, without
 * trying to open anything.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.utils.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "APPJumpProtocol")
public class APPJumpProtocolAction extends WebAction {

    private static final String PARAM = "protocolString";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        // When the patch proxy reports a patched version of this method, that version has already
        // run and this body is skipped; the same guard opens each method in these actions.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26589, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (activity != null && params.has(PARAM)) {
                String protocolString = params.getString(PARAM);
                boolean b = IntentUtil.openActivityUrl(activity, protocolString);
                if (b) {
                    JSONObject object = new JSONObject();
                    object.put("result", true);
                    callback.call(object);
                } else {
                    JSONObject object = new JSONObject();
                    object.put("result", false);
                    callback.call(object);
                }
            } else {
                JSONObject object = new JSONObject();
                object.put("result", false);
                callback.call(object);
            }

        } catch (JSONException e) {
            // A JSONException while reading the parameter or building the reply ends the call
            // here, and no reply is sent to the page.
            e.printStackTrace();
        }
    }
}
