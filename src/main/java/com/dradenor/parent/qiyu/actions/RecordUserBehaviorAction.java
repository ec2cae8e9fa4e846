/*
 * Web action registered as recordUserBehavior that reads a title from the page's params and
 * records it, together with the calling Activity, through the IQiyuService from ServiceLocator.
 */
package com.dradenor.parent.qiyu.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.qiyu.api.IQiyuService;

import org.json.JSONObject;

import locator.ServiceLocator;

@FeAction(name = "recordUserBehavior")
public final class RecordUserBehaviorAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) {
        IQiyuService iQiyuService;
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 28400, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null params give an empty title, and so does a missing key, because optString returns an
        // empty string then. The service lookup still runs afterwards.
        String title = params != null ? params.optString("title") : "";
        // With no registered service the call ends quietly, and returnCallback never receives a
        // reply.
        if ((iQiyuService = ServiceLocator.getService(IQiyuService.class)) == null) {
            return;
        }
        iQiyuService.recordBehavior(activity, title);
    }
}
