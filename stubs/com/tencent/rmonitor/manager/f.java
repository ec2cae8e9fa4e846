// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.rmonitor.manager;

import com.tencent.bugly.proguard.fe_2;

/** Holds the plugin manager and the plugin factory it uses. */
public class f {
    public static final a_2 a = new a_2();
    public static final f b_3 = new f();
    public fe_2 c_3;
}
