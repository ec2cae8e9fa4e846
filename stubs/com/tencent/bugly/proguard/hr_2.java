// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** A named monitor config. */
public class hr_2 {
    public final String name;

    public hr_2() {
        this.name = getClass().getSimpleName();
    }

    public hr_2(String name) {
        this.name = name;
    }
}
