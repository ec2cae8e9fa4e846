// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** The Java crash handler (not rebuilt). */
public class ei_2 {
    private static final ei_2 INSTANCE = new ei_2();

    public static ei_2 c() {
        return INSTANCE;
    }
}
