/*
 * Shows a login prompt for the page and reloads the page after a login. onAction records
 * "login_from" and starts UserManager's login-with-tip flow, passing the request's "source" and
 * this class's request code. onActivityResult acts only on a non-cancelled result with that code:
 * it logs an analytics event for known origins and then reloads the web view. The callback is
 * never called; the reload is how the page sees the new state.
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

import analytics.Analytics;

import org.json.JSONObject;

@FeAction(name = "login")
public class LoginWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Origin recorded by the latest onAction and read in onActivityResult; it stays "" until
     * onAction runs.
     */
    String loginFrom = "";
    private static final int REQUEST_CODE_LOGIN = WebAction.generateRequestCode();
    private static final String FUSEWRONG_PRINT_WECHAT = "fusewrong_print_wechat";
    private static final String FUSEWRONG_PRINT_EMAIL = "fusewrong_print_email";
    private static final String FUSEWRONG_PRINT_QQ = "fusewrong_print_qq";

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26848, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing key falls back to "", in which case no analytics event is logged later.
        loginFrom = jsonData.optString("login_from", "");
        String source = jsonData.optString("source", "");
        UserManager.getInstance().startLoginForResultWithTip(activity, REQUEST_CODE_LOGIN, source);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 26849, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOGIN && resultCode != Activity.RESULT_CANCELED) {
            if (!loginFrom.isEmpty()) {
                // Each of the three known origins maps to a "from" code: wechat gives 1, qq gives
                // 2 and email gives 3. Any other value logs nothing but still leads to the reload.
                switch (loginFrom) {
                    case FUSEWRONG_PRINT_WECHAT:
                        Analytics.logEvent("FUSE_WRONG_PRINT_LOGIN", "from", "1");
                        break;
                    case FUSEWRONG_PRINT_EMAIL:
                        Analytics.logEvent("FUSE_WRONG_PRINT_LOGIN", "from", "3");
                        break;
                    case FUSEWRONG_PRINT_QQ:
                        Analytics.logEvent("FUSE_WRONG_PRINT_LOGIN", "from", "2");
                        break;
                }
            }
            // The reload happens after every successful login with this request code, whatever
            // loginFrom holds.
            webView.reload();
        }
    }

}
