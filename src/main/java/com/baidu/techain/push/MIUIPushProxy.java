/*
 * Thin singleton wrapper over the Xiaomi MiPush client: each method forwards straight to
 * MiPushClient with the caller's context. Registration results reach
 * MIUIPushReceiver.onReceiveRegisterResult rather than coming back as return values.
 */
package com.baidu.techain.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MIUIPushProxy {

    public static MIUIPushProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final MIUIPushProxy INSTANCE = new MIUIPushProxy();
    }

    private MIUIPushProxy() {
    }

    public void registerPush(Context context, String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
        Logger.disablePushFileLog(context);
    }

    public void unregisterPush(Context context) {
        MiPushClient.unregisterPush(context);
    }

    public void setAlias(Context context, String alias) {
        // A null category is passed, so the alias, and below the user account, are set without
        // one.
        MiPushClient.setAlias(context, alias, null);
    }

    public void setUserAccount(Context context, String account) {
        MiPushClient.setUserAccount(context, account, null);
    }

    public void getRegId(Context context) {
        MiPushClient.getRegId(context);
    }

}
