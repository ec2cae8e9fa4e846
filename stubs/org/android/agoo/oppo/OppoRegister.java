package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for the Umeng/Agoo OPPO push channel register (vendor push SDK, not served): the
 * vendor's push service is not rebuilt, so the call is accepted and no channel is registered.
 */
public final class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
