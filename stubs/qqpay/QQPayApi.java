// Stand-in for the QQ Wallet open-pay SDK's api (an obfuscated copy, not served): called members only.
package qqpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.callback3.ResultCallback;

import qqrequest.QQPayRequest;

/**
 * Talks to the installed QQ app. The wallet itself is not rebuilt: with no QQ app the info is null
 * (not installed), and a request is never paid here.
 */
public class QQPayApi {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final Context context;
    public final String appId;

    public QQPayApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public QQPayApi(Context context) {
        this(context, null);
    }

    public PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isVersionSupported() {
        return getAppInfo() != null;
    }

    public boolean isMobileQqSupported() {
        return isVersionSupported();
    }

    /**
     * Hands the order to the QQ app; the stand-in has no QQ app to hand it to, so nothing is paid.
     */
    public boolean execute(QQPayRequest request) {
        return false;
    }

    public boolean pay(QQPayRequest request) {
        return execute(request);
    }

    /**
     * Reads the wallet's answer from an intent of the QQ app; with no QQ app there is no answer, so
     * nothing is handed to the callback and no order is ever paid.
     */
    public boolean handleIntent(Intent intent, ResultCallback callback) {
        return false;
    }
}
