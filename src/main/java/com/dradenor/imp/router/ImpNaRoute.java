package com.dradenor.imp.router;

import android.app.Activity;
import android.content.Intent;

import app.navigation.AppInfo;
import app.navigation.IntCallback;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Route provider for native actions; extends IProvider so implementations can be located through
 * ARouter rather than referenced directly.
 */
public interface ImpNaRoute extends IProvider {

    void showDialog(Activity activity, JSONObject payload);

    void openUrl(Activity activity, String url);

    void handleCallback(Activity context, IntCallback cb);

    Intent createIntent(Activity context, String url);

    AppInfo getAppInfo();

    void openPage(Activity context, JSONObject payload)throws JSONException;

    void startFlow(Activity context, JSONObject payload) throws JSONException;

    /**
     * 判断当前用户是否处于登录状态
     */
    boolean isLogin();
}
