/*
 * Opens a new web page for the "closeAndOpenWindow" call and notifies the calling page when that
 * screen returns. onAction keeps the callback in a field and starts ZybWebActivity for a result
 * under the fixed request code 2233, with or without a title bar depending on "hideNav".
 * onActivityResult then calls that callback with an empty JSON object.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开新的webview，返回时回调当前webview
 *
 */
@FeAction(name = "closeAndOpenWindow")
public class CloseAndOpenWindowWebAction extends WebAction {
    private static final String ACTION_OPEN_WINDOW_PARAM_URL = "url";
    private static final String ACTION_PARAM_HIDE_NAV = "hideNav";
    /**
     * A fixed value, and onActivityResult answers the page only for this code.
     */
    private static final int REQUEST_CODE = 2233;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the callback from the latest onAction; a later call replaces it, so only the most
     * recent page call is answered.
     */
    private HybridWebView.JsCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26637, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getString throws when "url" is missing, so no page is started and the callback from any
        // earlier call stays stored.
        String url = params.getString(ACTION_OPEN_WINDOW_PARAM_URL);
        this.callback = callback;
        // Only a hideNav of 1 opens the page without a title bar; 0, an absent key or any other
        // number opens the titled page.
        int hideNav = params.optInt(ACTION_PARAM_HIDE_NAV, 0);
        if (1 == hideNav) {
            // 跳转新的无标题栏的webview
            activity.startActivityForResult(ZybWebActivity.createNoTitleBarIntent(activity, url), REQUEST_CODE);
        } else {
            // 跳转新的带标题栏的webview
            activity.startActivityForResult(ZybWebActivity.createIntent(activity, url), REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webview, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webview, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 26638, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, webview, requestCode, resultCode, data);
        // The callback fires whatever resultCode or data the opened page returned, and it is not
        // cleared afterwards, so a later result with the same code calls it again.
        if (requestCode == REQUEST_CODE && callback != null) {
            // 返回关闭后的调用webview
            callback.call(new JSONObject());
        }
    }
}
