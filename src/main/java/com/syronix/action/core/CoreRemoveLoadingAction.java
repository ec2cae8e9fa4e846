/*
 * Lets a page signal that its loading state should end, through two entry points. action()
 * receives a HybridWebController and hides its loading indicator. onAction() receives an Activity
 * and calls onDismiss when that activity implements LifecycleHook. Neither path replies to the
 * callback.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.base.BaseHybridPageAction;

import web.HybridWebController;
import web.LifecycleHook;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreRemoveLoadingAction extends BaseHybridPageAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CoreRemoveLoadingAction() {
    }

    @Override
    public void action(HybridWebController controller, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{controller, params, callback}, this, changeQuickRedirect, false, 6100, new Class[]{HybridWebController.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            // controller is used without a null check, so callers must pass a non-null one.
            controller.hideLoading();
        }
    }

    @Override
    @Deprecated
    public String getActionName() {
        return "core_removeLoading";
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        // Activities that do not implement LifecycleHook are ignored. On this path the dismiss
        // hook runs, not hideLoading.
        if (!PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 6099, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported && activity instanceof LifecycleHook) {
            ((LifecycleHook)activity).onDismiss();
        }
    }
}
