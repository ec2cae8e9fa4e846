/*
 * Registers the app_ks_closeBanner front-end action. onAction ignores its activity, params and
 * callback, so a page that invokes it gets no effect and no reply.
 */
package com.dradenor.calrevan.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "app_ks_closeBanner")
public final class CloseBannerAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity context, JSONObject params, HybridWebView.JsCallback onReturn) {
    }
}
