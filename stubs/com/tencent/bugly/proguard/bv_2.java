// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** Holds the reporter. */
public class bv_2 {
    private static final bv_2 INSTANCE = new bv_2();
    public final bu_2 a = new bu_2();

    public static bv_2 c() {
        return INSTANCE;
    }
}
