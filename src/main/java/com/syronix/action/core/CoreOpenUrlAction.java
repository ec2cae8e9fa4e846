/*
 * Extends the open-window action so a page can name a route key instead of a URL. When "pageKey"
 * is present, RouteManager turns it into a URL, the configured app provider may rewrite it, and
 * the result is stored as "pageUrl" in the same params object. The parent CoreOpenWindowAction
 * then handles the request. A null activity or params ends the call with no reply.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.router.RouteManager;

import hybrid.BaseAppProvider;
import hybrid.HybridConfigManager;
import app.prefs.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreOpenUrlAction extends CoreOpenWindowAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String ACTION_PARAM_KEY_ROUTER = "pageKey";

    public CoreOpenUrlAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 6088, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            if (activity != null && params != null) {
                if (params.has("pageKey")) {
                    String pageKey = params.getString("pageKey");
                    String url = RouteManager.getInstance().transformRouteUrl(pageKey);
                    BaseAppProvider urlResolver = HybridConfigManager.getInstance().getAppProvider();
                    // With no app provider configured, the route URL is used unchanged.
                    if (urlResolver != null) {
                        url = urlResolver.resolveUrl(url);
                    }

                    // An empty result leaves params untouched, so any pageUrl the page supplied
                    // itself reaches the parent as it was.
                    if (!StringUtils.isEmpty(url)) {
                        params.put("pageUrl", url);
                    }
                }

                // This runs whether or not pageKey was given. The parent sees the params object
                // modified in place.
                super.onAction(activity, params, callback);
            }
        }
    }

}
