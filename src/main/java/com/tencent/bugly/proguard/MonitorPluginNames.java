/*
 * Fixed list of monitor plugin names, as lowercase identifiers, shared by implementers of this
 * interface.
 */
package com.tencent.bugly.proguard;

public interface MonitorPluginNames {
    /**
     * Order follows the array; the trailing comma after the last entry adds no element, so the
     * array holds 23 names.
     */
    String[] pluginNames = {
            "looper_stack",
            "looper_metric",
            "memory_quantile",
            "sub_memory_quantile",
            "db",
            "io",
            "activity_leak",
            "java_memory_ceiling_hprof",
            "battery",
            "device",
            "fd_leak",
            "big_bitmap",
            "native_memory",
            "launch_metric",
            "work_thread_lag",
            "traffic",
            "traffic_detail",
            "net_quality",
            "battery_metric",
            "battery_ele_metric",
            "battery_element",
            "asan",
            "page_launch",
    };
}
