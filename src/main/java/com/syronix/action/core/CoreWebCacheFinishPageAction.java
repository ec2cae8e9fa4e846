/*
 * Lets the page decide whether the hosting controller's back handling is enabled. A finishPage
 * value of 1 enables it; any other value, or a missing field, disables it.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import web.HybridWebController;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreWebCacheFinishPageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject ext, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, ext, callback}, this, changeQuickRedirect, false, 6123, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || !(activity instanceof HybridWebController)) {
            return;
        }

        // optInt defaults to 0 when the field is absent and also converts numeric strings. So "1"
        // enables back handling, while 2 or true disables it.
        int finishPage = ext.optInt("finishPage", 0);
        ((HybridWebController) activity).setBackEnabled(finishPage == 1);
    }

}
