package org.android.agoo.huawei;

import android.content.Context;

/**
 * Stand-in for the Umeng/Agoo Huawei push channel register (vendor push SDK, not served): the
 * vendor's push service is not rebuilt, so the call is accepted and no channel is registered.
 */
public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Context context) {
    }
}
