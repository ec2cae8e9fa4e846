/*
 * Routes actions raised by the CheckTCapChaActivity page's web view to handlers from the shared
 * hybrid action registry, running each against the activity it was built for. An action whose flag
 * asks for activity results is also registered with that activity's web view after it runs.
 */
package com.dradenor.parent.activity.passport;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebActionDispatcher implements HybridWebView.ActionListener {
    public final CheckTCapChaActivity activity;

    public WebActionDispatcher(CheckTCapChaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(String action, JSONObject params, HybridWebView.ActionCallback callback) {
        ChangeQuickRedirect changeQuickRedirect = CheckTCapChaActivity.changeQuickRedirect;
        CheckTCapChaActivity activity = this.activity;
        if (!PatchProxy.proxy(new Object[]{action, params, callback}, activity, CheckTCapChaActivity.changeQuickRedirect, false, 20703,
                new Class[]{String.class, JSONObject.class, HybridWebView.JsCallback.class}, void.class).isSupported) {
            // The lookup goes by action name alone; an unknown name yields null and the call is
            // ignored.
            WebAction webAction = HybridActionManager.getInstance().getWebAction(null, action);
            if (webAction != null) {
                try {
                    // handed on as the page's JsCallback, the form the actions (zyb_checkTCaptcha) take
                    webAction.onAction(activity, params, (HybridWebView.JsCallback) callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Checked even when onAction threw JSONException, since that exception is caught
                // above.
                if (webAction.isNeedOnActiviyResult) {
                    activity.webView.putAction(webAction);
                }
            }
        }
    }
}
