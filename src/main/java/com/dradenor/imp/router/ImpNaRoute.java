package com.dradenor.imp.router;

import android.app.Activity;
import android.content.Intent;

import app.navigation.AppInfo;
import app.navigation.IntCallback;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/**
 * Route provider for native actions; extends IProvider so implementations can be located through
 * ARouter rather than referenced directly.
 */
public interface ImpNaRoute extends IProvider {

    /** Opens the WeChat customer service (corpId, kfUrl, url, isFast, handlesURLScheme). */
    void openCustomerService(Activity activity, JSONObject payload);

    void openUrl(Activity activity, String url);

    /** Shows the login dialog; the callback gets 1 (logged in), 2 (failed) or 3 (cancelled). */
    void requestLogin(Activity context, IntCallback cb);

    Intent createIntent(Activity context, String url);

    AppInfo getAppInfo();

    /** Opens a web window, with the leave-app dialog first where the payload asks (url, feSwitch). */
    void openWxAppletOrWeb(Activity context, JSONObject payload);

    /** Opens a WeChat mini program (userName, path, type, handlesURLScheme). */
    void openLiveWxApplet(Activity context, JSONObject payload);

    /**
     * 判断当前用户是否处于登录状态
     */
    boolean isLogin();
}
