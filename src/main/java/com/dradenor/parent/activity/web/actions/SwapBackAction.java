/*
 * Lets the page turn the activity's swipe-back gesture on or off, and for hybrid web hosts its
 * progress bar along with it. The boolean comes from the required "enabled" key; activities that
 * are not ZybBaseActivity ignore the request.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import web.HybridWebController;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "swapBack")
public class SwapBackAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String ACTION_PARAM_ENABLED = "enabled";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.JsCallback returnCallback) throws JSONException {
        // Without "enabled" nothing changes.
        if (PatchProxy.proxy(new Object[]{activity, data, returnCallback}, this, changeQuickRedirect, false, 27027, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || !data.has(ACTION_PARAM_ENABLED)) {
            return;
        }
        // getBoolean accepts true, false or their string forms; anything else throws JSONException
        // out of onAction.
        boolean enabled = data.getBoolean(ACTION_PARAM_ENABLED);
        // Both settings receive the same value. The progress bar changes only when the activity
        // also implements HybridWebController.
        if (activity instanceof ZybBaseActivity) {
            if (activity instanceof HybridWebController) {
                ((HybridWebController) activity).setProgressBarVisible(enabled);
            }
            ((ZybBaseActivity) activity).setSwapBackEnabled(enabled);
        }
    }
}
