// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** The user-data uploader (not rebuilt). */
public class fb_2 {
    private static final fb_2 INSTANCE = new fb_2();

    public static fb_2 f() {
        return INSTANCE;
    }

    public void g() {
    }
}
