package org.android.agoo.mezu;

import android.content.Context;

/**
 * Stand-in for the Umeng/Agoo Meizu push channel register (vendor push SDK, not served): the
 * vendor's push service is not rebuilt, so the call is accepted and no channel is registered.
 */
public final class MeizuRegister {
    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
