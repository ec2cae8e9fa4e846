/*
 * Handles the page's "closeLoad" call by hiding loading indicators. It first dismisses the spinner
 * view stored as a tag on the web view. It then closes the waiting state through the first host
 * type that matches: a LifecycleHook, a BaseLibActivity's dialog helper, or, failing both, the web
 * view's page-status listener.
 */
package com.dradenor.parent.whole.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.spin.LoadingSpinView;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.R;
import com.dradenor.parent.base.BaseLibActivity;

import web.LifecycleHook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭等待菊花
 */
@FeAction(name = "closeLoad")
public class CloseWaitingDialogAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback returnCallback) throws JSONException {
        if(!(PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 31804, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported)) {
            try {
                // 关掉loading
                LoadingSpinView tag = (LoadingSpinView)returnCallback.getWebview().getTag(R.id.webview_loadingspinview_tag_id);
                if (tag != null) {
                    tag.dismissLoading();
                }
            } catch (ClassCastException exp) {
                exp.printStackTrace();
            }
            // The order matters: a host that implements LifecycleHook wins even if it is also a
            // BaseLibActivity, and only one branch runs.
            if(activity instanceof LifecycleHook) {
                LifecycleHook hook = (LifecycleHook) activity;
                hook.onDismiss();
            } else if(activity instanceof BaseLibActivity) {
                BaseLibActivity b = (BaseLibActivity) activity;
                b.getDialogUtil().dismissWaitingDialog();
            } else if (returnCallback != null && returnCallback.getWebview() instanceof HybridWebView) {
                HybridWebView h = (HybridWebView) returnCallback.getWebview();
                if (h.getPageStatusListener() != null) {
                    h.getPageStatusListener().onPageFinished(h, h.getUrl());
                }
            }
        }
    }
}
