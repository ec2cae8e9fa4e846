/*
 * Answers a web page's request for the URL of a page key. RouteManager turns the key into a route
 * URL, the app provider from HybridConfigManager may rewrite it, and the result goes back to the
 * page as "urlString" through the JS callback. A missing activity, params or key ends the call
 * with no callback.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.HybridWebAction;
import com.syronix.router.RouteManager;

import hybrid.BaseAppProvider;
import hybrid.HybridConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据pageKey获取url
 */
public class CoreGetUrlAction extends HybridWebAction {

    protected static final String ACTION_PARAM_KEY_ROUTER = "pageKey";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) throws JSONException {
        // When the patch proxy reports the call as supported, the patched code handles it and this
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 6051,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, void.class).isSupported) {
            return;
        }
        if (activity == null || jsonObject == null || !jsonObject.has(ACTION_PARAM_KEY_ROUTER)) {
            return;
        }
        String pageKey = jsonObject.getString(ACTION_PARAM_KEY_ROUTER);
        String uri = RouteManager.getInstance().transformRouteUrl(pageKey);

        final BaseAppProvider urlResolver = HybridConfigManager.getInstance().getAppProvider();

        // Without a registered provider, the route URL is sent unchanged.
        if (urlResolver != null) {
            uri = urlResolver.resolveUrl(uri);
        }

        JSONObject result = new JSONObject();
        result.put("urlString", uri);
        jsCallback.call(result);
    }

}
