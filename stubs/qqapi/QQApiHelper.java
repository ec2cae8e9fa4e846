// Stand-in for the QQ Wallet open-pay SDK's api factory (an obfuscated copy, not served): called members only.
package qqapi;

import android.content.Context;

import qqpay.QQPayApi;

public final class QQApiHelper {
    private QQApiHelper() {
    }

    public static QQPayApi create(Context context, String appId) {
        return new QQPayApi(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }
}
