/*
 * Opens the "url" value from the page's parameters through AppUtils.openUrl with the current
 * activity. It then replies to the JavaScript callback with an empty JSON object.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.HybridWebAction;

import app.prefs.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreOpenBrowserAction extends HybridWebAction {
    private static final String URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    public CoreOpenBrowserAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 6087, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            // A missing key makes optString return an empty string rather than null. params itself
            // must be non-null, because it is dereferenced unchecked.
            String url = params.optString("url");
            AppUtils.openUrl(url, activity);
            callback.call("{}");
        }
    }
}
