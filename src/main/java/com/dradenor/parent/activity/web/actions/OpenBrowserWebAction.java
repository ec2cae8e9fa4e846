/*
 * Opens the page-supplied "url" outside the web view through AppUtils.openUrl. The callback is not
 * used.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import app.prefs.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开手机浏览器
 */
@FeAction(name = "openBrowser")
public class OpenBrowserWebAction extends WebAction {
    private static final String URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26862, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getString throws JSONException when "url" is absent. The exception propagates out of
        // onAction as declared, and openUrl is not called.
        AppUtils.openUrl(jsonData.getString(URL), activity);
    }
}
