/*
 * Web action registered as openQiyuService that hands the page's JSON params, unchanged, to the
 * IQiyuService obtained from ServiceLocator.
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

@FeAction(name = "openQiyuService")
public final class OpenQiyuServiceAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) {
        IQiyuService iQiyuService;
        // Returns silently when a patch handles the call or no IQiyuService is registered.
        // returnCallback is never invoked here, so the page gets no reply in any case.
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 28399, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || (iQiyuService = ServiceLocator.getService(IQiyuService.class)) == null) {
            return;
        }
        iQiyuService.openService(params);
    }
}
