/*
 * Registers the app with the Honor push client and reports the outcome as an "onReceiveRegister"
 * event through SecurityUtils.dispatchPushEvent. init is the entry point: it initializes
 * HonorPushClient with the application context and then requests a token. The token callback sends
 * either the token or an error code. The Honor app id read from manifest meta-data is only used
 * for debug logging.
 */
package com.baidu.techain.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.techain.ac.TH;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.dradenor.parent.utils.privacy.PackageManagerAdapter;

import config.LogConfig;

import logging.Logger2;

import app.security.SecurityUtils;

public class HONORPushProxy {

    /**
     * The holder class is loaded on the first getInstance call, which gives one lazily created
     * instance without explicit locking.
     */
    public static final class SingletonHolder {
        public static final HONORPushProxy INSTANCE = new HONORPushProxy();
    }

    private HONORPushProxy() {
    }

    public static HONORPushProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void getToken(Context context) {
        if (TH.sDebug) {
            Logger2.debug("HONORPush get token appId:" + loadManifestForHonor(context));
        }
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // An empty token is only logged; unlike onFailure, it dispatches no failure event.
                if (!TextUtils.isEmpty(token)) {
                    if (TH.sDebug) {
                        Logger2.debug("HONORPush getPushToken connect success");
                    }
                    Intent intent = new Intent();
                    intent.putExtra("type", 5);
                    intent.putExtra("token", token);
                    intent.putExtra("sdkVersion", SecurityUtils.getVendorSdkVersion(context, 5));
                    intent.putExtra("extra", "");
                    intent.putExtra("errCode", 0);
                    SecurityUtils.dispatchPushEvent(context, "onReceiveRegister", intent);
                } else {
                    if (TH.sDebug) {
                        Logger2.debug("HONORPush getPushToken connect fail");
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                if (TH.sDebug) {
                    Logger2.debug("HONORPush getPushToken connect onFailure errorString:" + errorString);
                }
                // Failures are forwarded with Honor's own error code as errCode.
                reportRegisterFail(context, errorCode);
            }
        });
    }

    private String loadManifestForHonor(Context context) {
        String str = null;
        try {
            // Flag 128 asks for meta-data; if metaData is null, the resulting NullPointerException
            // is caught and null is returned.
            str = getHostApplicationInfo(context).metaData.getString("com.hihonor.push.app_id");
            if (!TextUtils.isEmpty(str)) {
                if (str.contains("appid=")) {
                    // Drops the first six characters, so "appid=10086" becomes "10086".
                    str = str.substring(6);
                }
                return str;
            }
        } catch (Exception e) {
            int level = LogConfig.level;
        }

        return null;
    }

    public ApplicationInfo getHostApplicationInfo(Context context) throws PackageManager.NameNotFoundException {
        return PackageManagerAdapter.getApplicationInfo(context.getPackageManager(), context.getPackageName(), 128);
    }

    public void init(Context context) {
        if (TH.sDebug) {
            Logger2.debug("HONORPush init start");
        }
        // Initialization comes before getToken so that the token request runs on an initialized
        // client.
        HonorPushClient.getInstance().init(context.getApplicationContext(), true);
        getToken(context);
    }

    /**
     * Sends the same registration event as the success path, but with an empty token and without
     * sdkVersion or extra.
     */
    public void reportRegisterFail(Context context, int errCode) {
        Intent intent = new Intent();
        intent.putExtra("type", 5);
        intent.putExtra("token", "");
        intent.putExtra("errCode", errCode);
        SecurityUtils.dispatchPushEvent(context, "onReceiveRegister", intent);
    }
}
