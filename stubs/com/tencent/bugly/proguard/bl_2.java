// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

/** The device facts a report carries. */
public class bl_2 {
    public static final bl_2 i = new bl_2();
    public final a_2 a = new a_2();
    public String d;

    public static final class a_2 {
        public String a;
    }
}
