// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** Holds the crash report parameters. */
public class jy_2 {
    private static final jx_2 INSTANCE = new jx_2();

    public static jx_2 a() {
        return INSTANCE;
    }
}
