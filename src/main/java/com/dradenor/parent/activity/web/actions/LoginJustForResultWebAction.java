/*
 * Starts a login for the page and later reports whether it succeeded. onAction stores the callback
 * and calls UserManager.login with this class's request code. onActivityResult, on a result
 * carrying that code, answers the page with {"result":true} or {"result":false}. The stored
 * callback is what links the result back to the request, so onAction has to run first.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.user.UserManager;

import app.prefs.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "loginForResult")
public class LoginJustForResultWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Drawn once per class load from WebAction.generateRequestCode and used to recognise this
     * action's own login result.
     */
    private static final int REQUEST_CODE_LOGIN = WebAction.generateRequestCode();
    private static final String LOGIN_RESULT = "result";
    /**
     * Callback from the latest onAction; a later call replaces it.
     */
    private HybridWebView.JsCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26845, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback = callback;
        UserManager.getInstance().login(activity, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 26846, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
        // Results with any other request code are ignored, as are results that arrive before
        // onAction has stored a callback.
        if (requestCode == REQUEST_CODE_LOGIN && callback != null) {
            // Any result other than RESULT_CANCELED counts as success: RESULT_OK (-1) gives true,
            // while RESULT_CANCELED (0) gives false.
            boolean result = resultCode != Activity.RESULT_CANCELED;
            if (result) {
                // On success the web view's current URL goes to JsonUtils.onLoginSuccess before
                // the page is answered.
                JsonUtils.onLoginSuccess(webView.getUrl());
            }
            try {
                callback.call(new JSONObject().put(LOGIN_RESULT, result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
