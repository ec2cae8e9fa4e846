package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import web.HybridWebController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the web page's forbid-back request: the flag it reads is passed to setForbidBack;
 * a missing "param" counts as true. Only HybridWebController activities react.
 */
public class CoreForbidBackWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * "params" : {
     * "param" : true || false
     * }
     */
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback callback)
            throws JSONException {
        // When the patch proxy reports isSupported, the patched code has handled the call and this
        // body is skipped.
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 6049,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, void.class).isSupported
                && activity instanceof HybridWebController) {
            ((HybridWebController) activity).setForbidBack(jsonObject.optBoolean("param", true));
        }
    }
}
