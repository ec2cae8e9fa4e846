/*
 * Handles the "recordUserBehavior" web action: it reads the "title" string from the page's
 * parameters and passes it, with the activity and a null third argument, to the IQiyuService found
 * through ServiceLocator. A Robust patch check can take over the call first, and the callback is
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

@FeAction(name = "recordUserBehavior")
public final class RecordUserBehaviorAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 22144, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Title is never null. Null params give "", and optString gives "" for a missing key, so
        // {"title":"Home"} yields "Home" and {} yields "".
        String title = params != null ? params.optString("title") : "";
        IQiyuService qiyuService = ServiceLocator.getService(IQiyuService.class);
        // With no registered service the behavior is simply not recorded.
        if (qiyuService != null) {
            qiyuService.a(activity, title, null);
        }
    }
}
