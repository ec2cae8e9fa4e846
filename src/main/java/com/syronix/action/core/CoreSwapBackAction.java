/*
 * Lets the page switch the hosting controller's progress bar and pull-to-refresh together with one
 * "enabled" flag. Activities that are not a HybridWebController are ignored, as are requests
 * without the flag, and the callback is never answered.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import web.HybridWebController;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreSwapBackAction extends WebAction {

    private static final String ACTION_PARAM_ENABLED = "enabled";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject ext, HybridWebView.JsCallback callback) throws JSONException {
        // The instanceof check shares the early return with the patch hook, so the cast below
        // cannot fail.
        if (PatchProxy.proxy(new Object[]{activity, ext, callback}, this, changeQuickRedirect, false, 6119, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || !(activity instanceof HybridWebController)) {
            return;
        }

        // has() only guards against absence: getBoolean still throws JSONException for a value
        // such as "yes".
        if (ext.has(ACTION_PARAM_ENABLED)) {
            boolean isEnabled = ext.getBoolean(ACTION_PARAM_ENABLED);
            HybridWebController controller = (HybridWebController) activity;
            controller.setProgressBarVisible(isEnabled);
            controller.setPullToRefreshEnabled(isEnabled);
        }
    }

}
