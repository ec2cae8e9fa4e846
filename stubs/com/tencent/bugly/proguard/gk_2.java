// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import android.content.Context;
import android.util.Log;

import crashmonitor.MonitorListeners;

/** The monitor's start state. Starting is not rebuilt, so the monitor never runs ({@link #a} stays false). */
public class gk_2 {
    public static boolean a;
    public static boolean c;
    public static String appId;
    public static String userData;

    public static void a(Context context, String id, MonitorListeners listeners) {
        appId = id;
        Log.i("RMonitor_init", "monitor not started: crash reporting is not part of this build");
    }

    public static void b(Context context, String value) {
        userData = value;
    }

    /** The native test crash: there is no native handler here. */
    public static void c() {
        Log.e("Bugly_Init", "native test crash: no native crash handler in this build");
    }
}
