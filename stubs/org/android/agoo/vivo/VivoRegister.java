package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for the Umeng/Agoo vivo push channel register (vendor push SDK, not served): the
 * vendor's push service is not rebuilt, so the call is accepted and no channel is registered.
 */
public final class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
