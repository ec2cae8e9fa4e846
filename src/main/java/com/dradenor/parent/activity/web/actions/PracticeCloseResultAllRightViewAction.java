/*
 * Registers the app_ks_closeResultAllRightView front-end action so the page's call is accepted.
 * onAction does nothing, so closing the all-right card has no native effect and the callback is
 * never answered.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * 关闭结果页全对卡片
 */

@FeAction(name = "app_ks_closeResultAllRightView")
public final class PracticeCloseResultAllRightViewAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {

    }

}
