// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** Holds the app's hot-patch number. */
public class bf_2 {
    private static final bf_2 INSTANCE = new bf_2();
    public String c;

    public static bf_2 a() {
        return INSTANCE;
    }

    public String b() {
        return c;
    }
}
