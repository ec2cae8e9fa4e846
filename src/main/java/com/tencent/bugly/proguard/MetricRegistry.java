/*
 * Looks up monitor metric descriptors by name in a shared static map. The first time find sees the
 * map empty, it fills it with a fixed set of name-to-MonitorMetric pairs and then returns the
 * entry for the given key. A null or empty name, an unknown name, or any Throwable raised during
 * the lookup all produce null. Callers therefore check the result for null rather than catching
 * exceptions.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import java.util.HashMap;

public final class MetricRegistry {
    /**
     * Public and mutable; each key equals the name passed to its MonitorMetric.
     */
    public static final HashMap<String, MonitorMetric> metrics = new HashMap<>();

    public static MonitorMetric find(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            HashMap<String, MonitorMetric> hashMap = metrics;
            // Filled lazily on the first lookup.
            if (hashMap.isEmpty()) {
                hashMap.put("looper_metric", new MonitorMetric("looper_metric", 16));
                hashMap.put("looper_stack", new MonitorMetric("looper_stack", 19));
                hashMap.put("work_thread_lag", new MonitorMetric("work_thread_lag", 29));
                hashMap.put("java_memory_ceiling_hprof", new MonitorMetric("java_memory_ceiling_hprof", 50));
                hashMap.put("activity_leak", new MonitorMetric("activity_leak", 47));
                hashMap.put("big_bitmap", new MonitorMetric("big_bitmap", 38));
                hashMap.put("fd_leak", new MonitorMetric("fd_leak", 28));
                hashMap.put("native_memory", new MonitorMetric("native_memory", 36));
                hashMap.put("asan", new MonitorMetric("asan", 53));
                hashMap.put("page_launch", new MonitorMetric("page_launch", 45));
                hashMap.put("launch_metric", new MonitorMetric("launch_metric", -1));
                hashMap.put("memory_quantile", new MonitorMetric("memory_quantile", -1));
                hashMap.put("io", new MonitorMetric("io", -1));
                hashMap.put("db", new MonitorMetric("db", -1));
                hashMap.put("device", new MonitorMetric("device", -1));
                hashMap.put("battery", new MonitorMetric("battery", -1));
                hashMap.put("traffic", new MonitorMetric("traffic", 42));
                hashMap.put("traffic_detail", new MonitorMetric("traffic_detail", 52));
                hashMap.put("net_quality", new MonitorMetric("net_quality", 46));
                hashMap.put("battery_metric", new MonitorMetric("battery_metric", 22));
                hashMap.put("battery_element", new MonitorMetric("battery_element", 26));
                hashMap.put("battery_ele_metric", new MonitorMetric("battery_ele_metric", 43));
            }
            // For example, find("io") returns the metric built with ("io", -1), while a name not
            // listed above, such as "cpu", gets null from get and then from find.
            MonitorMetric monitorMetric = metrics.get(str);
            if (monitorMetric != null) {
                return monitorMetric;
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }
}
