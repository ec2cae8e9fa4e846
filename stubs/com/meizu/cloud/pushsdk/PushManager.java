// Stand-in for the Meizu push SDK (not served by any registry): called members only.

package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.util.Log;

/** Meizu push registration; the push service is not rebuilt, so nothing registers. */
public final class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("MzPushManager", "register " + appId);
    }

    public static void unRegister(Context context, String appId, String appKey) {
        Log.i("MzPushManager", "unRegister " + appId);
    }
}
