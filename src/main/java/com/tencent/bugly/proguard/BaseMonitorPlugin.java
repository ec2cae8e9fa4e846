/*
 * Base for monitor plugins that records start and stop in PluginStateManager, keyed by the metric
 * MetricRegistry finds for the plugin's name, then walks the shared listener list from ListPool.
 */
package com.tencent.bugly.proguard;

import app.listener.ListPool;

import java.util.ArrayList;

public abstract class BaseMonitorPlugin extends com.tencent.rmonitor.base.plugin.monitor.MonitorPlugin {
    public abstract String getPluginName();

    /**
     * Only reason 0 marks the plugin started; any other reason skips the state update but still
     * walks the listeners.
     */
    public final void startMonitor(int reason) {
        if (reason == 0) {
            PluginStateManager.getInstance().markStarted(MetricRegistry.find(getPluginName()));
        }
        // The listeners are only visited here; nothing is dispatched to them.
        ArrayList list = ListPool.listH.getListeners();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i);
        }
    }

    public final void stopMonitor() {
        PluginStateManager.getInstance().markStopped(MetricRegistry.find(getPluginName()));
        ArrayList list = ListPool.listH.getListeners();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i);
        }
    }
}
