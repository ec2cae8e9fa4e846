// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** The error-report config: whether caught Java errors are reported. */
public class db_2 extends hr_2 {
    public boolean e0 = true;

    public db_2() {
        super("error_report");
    }
}
