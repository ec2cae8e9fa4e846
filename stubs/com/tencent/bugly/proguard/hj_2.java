// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The monitor's config registry, by config name. */
public class hj_2 {
    private final Map<String, hr_2> configs = new ConcurrentHashMap<>();

    public static final class a_2 {
        public static final hj_2 a = new hj_2();
    }

    public void c(hr_2 config) {
        configs.put(config.name, config);
    }

    public hr_2 b(String name) {
        return name == null ? null : configs.get(name);
    }
}
