package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JS-bridge command of the web container: the hosting screen creates it for the action name
 * the page sent and calls onAction with the page's parameters and the callback that answers the
 * page. Subclasses override the onAction of the callback type they use; the forms hand on to one
 * another, so whichever one a subclass overrides is the one that runs.
 */
public abstract class WebAction {

    /** Set when the subclass declares its own onActivityResult: the screen then keeps it. */
    public boolean isNeedOnActiviyResult;

    private static int lastRequestCode = 0x1000;

    /** A request code of its own for each action class that starts a screen for a result (within 16 bits). */
    public static synchronized int generateRequestCode() {
        lastRequestCode = lastRequestCode >= 0xFFFF ? 0x1000 : lastRequestCode + 1;
        return lastRequestCode;
    }

    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        onAction(activity, params, callback instanceof HybridWebView.ActionCallback
                ? (HybridWebView.ActionCallback) callback
                : new HybridWebView.ActionCallback(callback.getCallbackName(), callback.getWebview()));
    }

    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        onAction(activity, params, new HybridWebView.ReturnCallback(callback.getCallbackName(), callback.getWebview()));
    }

    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        onAction(activity, params, new HybridWebView.WebJsCallback(callback.getCallbackName(), callback.getWebview()));
    }

    public void onAction(Activity activity, JSONObject params, HybridWebView.WebJsCallback callback) throws JSONException {
    }

    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
    }
}
