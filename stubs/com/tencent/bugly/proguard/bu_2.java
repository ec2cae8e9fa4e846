// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** The reporter: holds its uploader. */
public class bu_2 {
    public com.tencent.rmonitor.manager.d b;
}
