/*
 * Handles the page's "hideInput" request by hiding the soft keyboard for the hosting activity. The
 * request data and callback are not read, so nothing is sent back to the page.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import app.prefs.AppUtils;

import org.json.JSONObject;

@FeAction(name = "hideInput")
public class HideInputAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) {
        // A supported PatchProxy result means the redirected implementation already handled the
        // call, so the local body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26798, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AppUtils.hideKeyboard(activity);
    }
}
