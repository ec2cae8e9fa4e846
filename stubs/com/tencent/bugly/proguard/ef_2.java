// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import android.os.SystemClock;
import android.util.Log;

/** Bugly's small helpers. */
public class ef_2 {
    public static void y(String key, String value) {
        Log.d("CrashReport", key + ": " + value);
    }

    public static boolean b(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static void C(long ms) {
        SystemClock.sleep(ms);
    }
}
