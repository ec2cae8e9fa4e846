/*
 * Starts WeChat sign-in for account binding. It first checks that WeChat is installed and supports
 * a high enough API level, showing a toast and stopping if either check fails. It then sends an
 * auth request with the "snsapi_userinfo" scope and a state value from AccountManager. Nothing is
 * sent back through the page's callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.passport.AccountManager;
import com.dradenor.parent.utils.ToastUtils;

import org.json.JSONObject;

@FeAction(name = "accountWxBind")
final public class AccountWxBindAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 26595, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            // A new API object is created on each call, using the app id from AccountManager.
            IWXAPI iwxApi = WXAPIFactory.createWXAPI(activity, AccountManager.getAppId());
            // Each failed check returns early, so sendReq is reached only when WeChat is installed
            // and its supported API level is at least the threshold below.
            if (!iwxApi.isWXAppInstalled()) {
                ToastUtils.showToastRes(activity, R.string.wx_installed_err);
                return;
            }
            // minimum WeChat API level required for auth
            if (iwxApi.getWXAppSupportAPI() < 570425345) {
                ToastUtils.showToastRes(activity, R.string.wx_version_err);
                return;
            }

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = AccountManager.getWxState();
            iwxApi.sendReq(req);
        }
    }
}
