// Stand-in for the Baidu techain SDK core (not served by any registry): called members only.

package com.baidu.techain.util;

import android.content.Context;
import android.util.Log;

/** Starts the SDK core. The core (its plugins) is not rebuilt: only the call is logged. */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize(Context context) {
        Log.i("TechainSdk", "initialize " + (context == null ? "" : context.getPackageName()));
    }
}
