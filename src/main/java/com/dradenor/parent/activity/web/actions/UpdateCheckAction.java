/*
 * Runs an app update check on the page's request and reports its integer outcome back as
 * {"result": n}. AppUpdater.checkUpdate receives false, the origin "web" and null, plus a
 * ResultCallback that forwards the value to the page if the page supplied a callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import app.update.AppUpdater;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;

@FeAction(name = "updateCheck")
public class UpdateCheckAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject data, final HybridWebView.JsCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, data, returnCallback}, this, changeQuickRedirect, false, 27043, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // onAction returns right away; the page hears back only when AppUpdater invokes the
        // callback.
        AppUpdater.checkUpdate(activity, false, "web", null, new ResultCallback() {
            // The anonymous class has its own patch hook, separate from the outer one.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 27045, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts to Integer, so a non-Integer result would throw ClassCastException here.
                callback((Integer) obj);
            }

            public void callback(Integer result) {
                // A page that passed no callback gets nothing.
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 27044, new Class[]{Integer.class}, Void.TYPE).isSupported || returnCallback == null) {
                    return;
                }
                try {
                    // A result of 2 is sent as {"result":2}.
                    returnCallback.call(new JSONObject().put("result", result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
