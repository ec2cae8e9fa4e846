// Stand-in for the Xiaomi MiPush SDK (not served by any registry): called members only.

package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

/** MiPush registration. The MiPush service is not rebuilt: nothing registers and there is no reg id. */
public final class MiPushClient {
    private static final String TAG = "MiPushClient";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i(TAG, "registerPush " + appId);
    }

    public static void unregisterPush(Context context) {
        Log.i(TAG, "unregisterPush");
    }

    public static void setAlias(Context context, String alias, String category) {
        Log.i(TAG, "setAlias " + alias);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        Log.i(TAG, "setUserAccount " + userAccount);
    }

    public static String getRegId(Context context) {
        return null;
    }
}
