/*
 * Runs leak checks on activities as they are destroyed. start registers a lifecycle adapter with
 * ActivityLifecycleManager, and stop unregisters it. On each destroy the adapter calls the two
 * ActivityLeakSolution fixes, then hands the activity to the shared WatcherHost.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tencent.bugly.common.utils.AndroidVersion;
import com.tencent.rmonitor.memory.leakdetect.ActivityLeakSolution;

import lifecycle.ActivityLifecycleManager;
import log.RMonitorLog;

/**
 * 监听 Activity 的生命周期，在 Activity destroy 的时候检测是否有内存泄露
 */
public final class ActivityLeakWatcher extends ActivityWatcherBase {
    /**
     * Kept in a field so that stop unregisters the same instance that start registered.
     */
    public final ActivityLifecycleAdapter listener = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            ActivityLeakSolution.fixInputMethodManagerLeak(activity);
            ActivityLeakSolution.fixAudioManagerLeak(activity);
            // Only host.checkLeak is guarded here; an exception from either fix call above is not
            // caught by this method.
            try {
                host.checkLeak(activity);
            } catch (Exception ex) {
                RMonitorLog.logger.error("RMonitor_MemoryLeak_BaseActivityWatcher", ex);
            }
        }
    };

    public ActivityLeakWatcher(WatcherHost host) {
        super(host);
    }

    @Override
    public boolean start() {
        ActivityLifecycleManager.register(listener);
        return true;
    }

    @Override
    public void stop() {
        ActivityLifecycleManager.unregister(listener);
    }

    @Override
    public boolean isEnabled() {
        // Gates start on AndroidVersion's isOverOreo check.
        return AndroidVersion.Companion.isOverOreo();
    }
}
