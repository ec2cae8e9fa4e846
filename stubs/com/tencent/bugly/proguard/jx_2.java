// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The crash report parameters: the user data and where it is kept. */
public class jx_2 {
    public final a_2 i = new a_2();
    public ap_2 l;

    public static final class a_2 {
        private final Map<String, String> values = new ConcurrentHashMap<>();

        /** Stores the value; true when it changed. */
        public boolean b(String key, String value) {
            return !value.equals(values.put(key, value));
        }
    }

    /** Hands the parameters on to the native side (none here). */
    public void i() {
    }
}
