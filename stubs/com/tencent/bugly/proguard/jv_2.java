// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** Starts the monitor's plugins (none are rebuilt). */
public class jv_2 {
    public static void a() {
    }
}
