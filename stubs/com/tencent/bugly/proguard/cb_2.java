// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import android.content.Context;

/** Holds the application context. */
public class cb_2 {
    public static Context a;

    public static Context a() {
        return a;
    }
}
