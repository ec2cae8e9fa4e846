/*
 * Handles the "sendQYCommodityInfo" web action by forwarding the page's JSON parameters, unchanged
 * and possibly null, to method b of the IQiyuService found through ServiceLocator. It follows the
 * same pattern as the other qiyu actions: the Robust patch check comes first, and the callback is
 * not used.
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

@FeAction(name = "sendQYCommodityInfo")
public final class SendQYCommodityInfoAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        // A true isSupported means a patch already handled the call, so the original body must not
        // run again.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 22145, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        IQiyuService qiyuService = ServiceLocator.getService(IQiyuService.class);
        // Skipped silently when the lookup returns null.
        if (qiyuService != null) {
            qiyuService.b(params);
        }
    }
}
