// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** One of the monitor's default configs (its settings are not rebuilt). */
public class cy_2 extends hr_2 {
}
