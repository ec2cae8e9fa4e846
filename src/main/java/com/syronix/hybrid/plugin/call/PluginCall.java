package com.syronix.hybrid.plugin.call;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.HybridActionManager;

import org.json.JSONObject;

/**
 * One call of a native plugin action: the action name the page sent (plugin name and method,
 * e.g. "imp_bindPhone"), its JSON parameters and the callback that returns the result to the page.
 * The subclass tells the screen the call runs in.
 */
public abstract class PluginCall {

    private final String action;
    private final JSONObject params;
    private final HybridWebView.ReturnCallback callback;

    protected PluginCall(String action, JSONObject params, HybridWebView.JsCallback callback) {
        this.action = action;
        this.params = params == null ? new JSONObject() : params;
        this.callback = callback == null || callback instanceof HybridWebView.ReturnCallback
                ? (HybridWebView.ReturnCallback) callback
                : new HybridWebView.ReturnCallback(callback.getCallbackName(), callback.getWebview());
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParams() {
        return params;
    }

    public HybridWebView.ReturnCallback getCallback() {
        return callback;
    }

    public abstract Activity getActivity();

    /** Tells the page that no native action answers this call. */
    public void onActionNotFound() {
        HybridActionManager.getInstance().callBackNotFoundAction(action, callback);
    }
}
