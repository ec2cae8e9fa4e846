package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for the Umeng/Agoo Xiaomi push channel register (vendor push SDK, not served): the
 * vendor's push service is not rebuilt, so the call is accepted and no channel is registered.
 */
public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
