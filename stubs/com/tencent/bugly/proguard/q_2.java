// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import java.util.HashSet;
import java.util.Set;

/** The monitor's server host types; none is set here. */
public class q_2 {
    public static final Set<String> a = new HashSet<>();
    public static String b = "";
}
