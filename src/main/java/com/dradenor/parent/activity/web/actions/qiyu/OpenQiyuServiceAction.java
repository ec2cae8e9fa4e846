/*
 * Handles the "openQiyuService" web action: it looks up the IQiyuService implementation through
 * ServiceLocator and passes the request's JSON parameters, unchanged and possibly null, to its
 * method a. A Robust patch check runs first and can take over the whole call; the callback is not
 * used by this body.
 */
package com.dradenor.parent.activity.web.actions.qiyu;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.qiyu.api.IQiyuService;
import locator.ServiceLocator;

import org.json.JSONObject;

@FeAction(name = "openQiyuService")
public final class OpenQiyuServiceAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        // When a loaded patch claims this method, isSupported is true and the patched code has
        // already run, so the original body must be skipped.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 22143, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        IQiyuService qiyuService = ServiceLocator.getService(IQiyuService.class);
        // A null lookup result makes the action a no-op instead of throwing.
        if (qiyuService != null) {
            qiyuService.a(params);
        }
    }
}
