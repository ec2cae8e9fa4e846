/*
 * Maps the key of a config cache entry to the monitor plugin that handles it, or null when the key
 * is empty or unknown. Keys are matched in groups, and each group runs only while no plugin has
 * been chosen yet. Some keys build a new plugin on every call. Others return a shared instance
 * taken from that monitor's static accessor or holder.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import app.config3.CacheEntry;
import com.tencent.rmonitor.base.plugin.monitor.MonitorPlugin;
import com.tencent.rmonitor.fd.FdLeakMonitor;
import com.tencent.rmonitor.natmem.NatMemMonitor;

import logging.RMonitorLog;
import monitor.MediaScanner;

public final class MonitorPluginFactory implements PluginCreator {
    @Override
    public final MonitorPlugin createPlugin(CacheEntry cacheEntry) {
        String key = cacheEntry.key;
        // An empty or null key returns null at once, so it is not logged as a failure.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        MonitorPlugin plugin = null;
        if ("looper_metric".equals(key)) {
            plugin = new LooperMetricPlugin();
        } else if ("memory_quantile".equals(key)) {
            plugin = new MemoryQuantilePlugin();
        } else if ("sub_memory_quantile".equals(key)) {
            plugin = new MemoryQuantilePlugin();
        }

        if (plugin == null) {
            if ("looper_stack".equals(key)) {
                plugin = new MediaScanner();
            } else if ("work_thread_lag".equals(key)) {
                plugin = new WorkThreadLagPlugin();
            }
        }

        if (plugin == null) {
            if ("activity_leak".equals(key)) {
                // This group hands out shared instances, so calling again with the same key gives
                // back the same object rather than a new one.
                plugin = ActivityLeakMonitors.ActivityLeakMonitor.instance;
            } else if ("big_bitmap".equals(key)) {
                plugin = BigBitmapMonitor.getInstance();
            } else if ("fd_leak".equals(key)) {
                plugin = FdLeakMonitor.Holder.INSTANCE;
            } else if ("native_memory".equals(key)) {
                plugin = NatMemMonitor.getInstance();
            } else if ("java_memory_ceiling_hprof".equals(key)) {
                plugin = JavaMemoryHprofMonitor.getInstance();
            } else if ("asan".equals(key)){
                plugin = AsanMonitor.getInstance();
            }
        }

        if (plugin == null) {
            if ("traffic".equals(key)) {
                plugin = new TrafficPlugin();
            } else if (("traffic_detail").equals(key)) {
                plugin = new TrafficDetailPlugin();
            } else if (("net_quality").equals(key)) {
                plugin = new NetQualityPlugin();
            } else if (("battery_element").equals(key)) {
                plugin = new BatteryElementPlugin();
            } else if ("battery_ele_metric".equals(key)) {
                plugin = new BatteryEleMetricPlugin();
            } else if ("battery_metric".equals(key)) {
                plugin = new BatteryMetricPlugin();
            }
        }

        if (plugin == null) {
            if ("page_launch".equals(key)) {
                plugin = new PageLaunchPlugin();
            }
        }

        // Only keys that matched nothing reach here, for example "unknown_key", which logs "create
        // plugin fail {unknown_key}" and returns null.
        if (plugin == null) {
            RMonitorLog.logger.error("RMonitor_init", "create plugin fail {" + key + "}");
        }

        return plugin;
    }
}
