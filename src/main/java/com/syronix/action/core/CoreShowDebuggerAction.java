/*
 * Handles a web page's request to open a debugger. It reads the debug opener from the shared
 * hybrid config singleton and shows it over the calling activity. When no opener is configured, it
 * instead hands the callback to the action manager's not-found reply.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.action.base.HybridWebAction;

import app.applet.DebugOpener;
import app.applet.HybridConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreShowDebuggerAction extends HybridWebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CoreShowDebuggerAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject ext, HybridWebView.JsCallback callback) throws JSONException {
        // Robust hot-patch hook: a patched implementation takes over when supported
        if (PatchProxy.proxy(new Object[]{activity, ext, callback}, this, changeQuickRedirect, false, 6110, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The opener is looked up again on every call, so a config change takes effect on the next
        // request.
        DebugOpener debugOpener = HybridConfigManager.getInstance().getConfig().getDebugOpener();
        if (debugOpener == null) {
            // The not-found reply uses the action name spelled exactly as "core_showDebuger", not
            // the class name.
            HybridActionManager.getInstance().callBackNotFoundAction("core_showDebuger", callback);
            return;
        }
        // No reply goes through the callback on success; only the not-found path answers the page.
        debugOpener.show(activity);
    }

}
