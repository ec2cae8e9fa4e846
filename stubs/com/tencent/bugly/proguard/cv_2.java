// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** The crash module's state: off, as the monitor never starts. */
public class cv_2 {
    public static boolean a;
    public static cu_2 h;
}
