/*
 * Handles "pageLoaded". When the hosting activity is a game activity, it cancels that activity's
 * timeout, so the page reporting it has loaded stops the pending timeout. Any other host ignores
 * the call, and no reply is sent.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.game.GameBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "pageLoaded")
public class GamePageLoadedWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback)
            throws JSONException {
        // A loaded Robust patch can take over here; when it reports isSupported, the body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26785, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast happens only after the instanceof check, so calls from ordinary web screens are
        // harmless no-ops.
        if (activity instanceof GameBaseActivity) {
            ((GameBaseActivity) activity).cancelTimeout();
        }
    }
}
