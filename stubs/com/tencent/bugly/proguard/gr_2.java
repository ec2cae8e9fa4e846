// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The monitor's settings by number (kept; the native monitor is not rebuilt). */
public class gr_2 {
    public static final HashSet<String> a = new HashSet<>();
    public static final Map<Integer, Object> settings = new ConcurrentHashMap<>();
    public static final List<String> monitors = new ArrayList<>();

    public static void a(int key, Object value) {
        put(key, value);
    }

    public static void c(int key, String value) {
        put(key, value);
    }

    public static synchronized void d(List<String> names) {
        monitors.clear();
        monitors.addAll(names);
    }

    private static void put(int key, Object value) {
        if (value == null) {
            settings.remove(key);
        } else {
            settings.put(key, value);
        }
    }
}
