/*
 * Singleton that forwards registration and unregistration to the Meizu PushManager, passing the
 * app id and key through on both calls; registration outcomes arrive in MZPushReceiver.
 */
package com.baidu.techain.push;

import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;

public class MZPushProxy {

    public static MZPushProxy getInstance() {
        return MZPushProxy.InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final MZPushProxy INSTANCE = new MZPushProxy();
    }

    private MZPushProxy() {
    }

    public void registerPush(Context context, String appId, String appKey) {
        PushManager.register(context, appId, appKey);
    }

    public void unregisterPush(Context context, String appId, String appKey) {
        PushManager.unRegister(context, appId, appKey);
    }

}
