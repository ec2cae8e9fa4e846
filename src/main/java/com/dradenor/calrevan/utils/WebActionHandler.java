/*
 * Bridges named actions from a hybrid web view to native handlers: onAction looks up the WebAction
 * registered for the name against the stored web view, runs it with the stored activity, and
 * afterwards closes the shared overlay when the action was a CloseBannerAction or ExitNpsAction.
 * Names with no registered action are ignored.
 */
package com.dradenor.calrevan.utils;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.dradenor.calrevan.action.CloseBannerAction;
import com.dradenor.calrevan.action.ExitNpsAction;
import com.dradenor.parent.whole.widget.NestedHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebActionHandler implements HybridWebView.ActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final NestedHybridWebView webView;

    public WebActionHandler(NestedHybridWebView nestedScrollWebView, Activity activity) {
        this.webView = nestedScrollWebView;
        this.activity = activity;
    }

    @Override // com.baidu.homework.common.ui.widget.HybridWebView.ActionListener
    public final void onAction(String str, JSONObject jSONObject, HybridWebView.ActionCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{str, jSONObject, jsCallback}, this, changeQuickRedirect, false, 16204, new Class[]{String.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // When getWebAction gives null for an unregistered name, nothing runs and the overlay
        // stays open.
        WebAction actionInstance = HybridActionManager.getInstance().getWebAction(this.webView, str);
        if (actionInstance != null) {
            try {
                // A JSONException from malformed parameters is swallowed and the overlay check
                // below still runs, so these two actions dismiss the overlay even when their own
                // handling failed.
                actionInstance.onAction(this.activity, jSONObject, jsCallback);
            } catch (JSONException unused) {
            }
            if (actionInstance instanceof CloseBannerAction) {
                OverlayManager.dismiss();
            } else if (actionInstance instanceof ExitNpsAction) {
                OverlayManager.dismiss();
            }
        }
    }
}
