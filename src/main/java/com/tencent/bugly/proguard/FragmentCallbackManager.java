/*
 * Keeps one set of fragment-state listeners and the fragment lifecycle adapters that feed them.
 * The first addListener starts tracking: it collects the available adapters and registers an
 * activity listener. That listener hooks each adapter that supports an activity into it on
 * creation and unhooks it on destruction. Each listener is also added to every adapter, and
 * removing the last listener stops tracking and drops the adapters again.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;

import com.tencent.bugly.common.utils.AndroidVersion;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FragmentCallbackManager {
    public final ActivityLifecycleListener activityCallbacks;
    public final CopyOnWriteArraySet<FragmentLifecycleAdapter> adapters;
    public final CopyOnWriteArraySet<FragmentStateListener> listeners;
    /**
     * True from the first added listener until the last one is removed.
     */
    public final AtomicBoolean started;

    private FragmentCallbackManager() {
        this.activityCallbacks = new ActivityLifecycleListener();
        this.adapters = new CopyOnWriteArraySet<>();
        this.listeners = new CopyOnWriteArraySet<>();
        this.started = new AtomicBoolean(false);
    }

    public void addListener(FragmentStateListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
            // Start-up runs only while started is false. Each adapter is fetched in its own try,
            // so a Throwable from one is logged and the others are still added.
            if (!this.started.get()) {
                if (!this.started.get()) {
                    this.started.compareAndSet(false, true);
                    try {
                        // The native adapter is used only when isOverO reports true.
                        if (AndroidVersion.isOverO()) {
                            this.adapters.add(NativeFragmentCallbacks.InstanceHolder.instance);
                        }
                    } catch (Throwable unused) {
                        RMonitorLog.instance.logger.w("FragmentCallbackManager", "AndroidOFragmentLifecycleAdapter start failed");
                    }
                    try {
                        this.adapters.add(AndroidXFragmentLifecycleAdapter.InstanceHolder.instance);
                    } catch (Throwable unused2) {
                        RMonitorLog.instance.logger.w("FragmentCallbackManager", "AndroidXFragmentLifecycleAdapter start failed");
                    }
                    try {
                        this.adapters.add(SupportFragmentCallbacks.InstanceHolder.instance);
                    } catch (Throwable unused3) {
                        RMonitorLog.instance.logger.w("FragmentCallbackManager", "AndroidV4FragmentLifecycleAdapter start failed");
                    }
                    ActivityLifecycleRegistry.instance.register(this.activityCallbacks);
                    RMonitorLog.instance.logger.i("FragmentCallbackManager", "start success");
                }
            }
            // Runs for every added listener, not just the first, so each adapter forwards events
            // to all listeners.
            Iterator<FragmentLifecycleAdapter> it = this.adapters.iterator();
            while (it.hasNext()) {
                it.next().addListener(listener);
            }
        }
    }

    public void removeListener(FragmentStateListener listener) {
        // Does nothing for null or before tracking has started.
        if (listener != null && this.started.get()) {
            this.listeners.remove(listener);
            Iterator<FragmentLifecycleAdapter> it = this.adapters.iterator();
            while (it.hasNext()) {
                it.next().removeListener(listener);
            }
            // Stopping unregisters the activity listener first, so no new activity is hooked, and
            // then removes the adapters; a later addListener starts everything again.
            if (this.listeners.size() == 0 && this.started.get()) {
                this.started.compareAndSet(true, false);
                ActivityLifecycleRegistry.instance.unregister(this.activityCallbacks);
                try {
                    this.adapters.remove(NativeFragmentCallbacks.InstanceHolder.instance);
                } catch (Throwable unused) {
                    RMonitorLog.instance.logger.w("FragmentCallbackManager", "AndroidOFragmentLifecycleAdapter stop failed");
                }
                try {
                    this.adapters.remove(AndroidXFragmentLifecycleAdapter.InstanceHolder.instance);
                } catch (Throwable unused2) {
                    RMonitorLog.instance.logger.w("FragmentCallbackManager", "AndroidXFragmentLifecycleAdapter stop failed");
                }
                try {
                    this.adapters.remove(SupportFragmentCallbacks.InstanceHolder.instance);
                } catch (Throwable unused3) {
                    RMonitorLog.instance.logger.w("FragmentCallbackManager", "AndroidV4FragmentLifecycleAdapter stop failed");
                }
                RMonitorLog.instance.logger.i("FragmentCallbackManager", "stop success");
            }
        }
    }

    /**
     * Reads adapters from the shared InstanceHolder instance because this static nested class has
     * no outer reference. isSupported gates both registration and unregistration.
     */
    public static final class ActivityLifecycleListener extends ActivityLifecycleAdapter {
        @Override
        public void onActivityCreated(Activity activity) {
            Iterator<FragmentLifecycleAdapter> it = InstanceHolder.instance.adapters.iterator();
            while (it.hasNext()) {
                FragmentLifecycleAdapter next = it.next();
                if (next.isSupported(activity)) {
                    next.registerCallbacks(activity);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Iterator<FragmentLifecycleAdapter> it = InstanceHolder.instance.adapters.iterator();
            while (it.hasNext()) {
                FragmentLifecycleAdapter next = it.next();
                if (next.isSupported(activity)) {
                    next.unregisterCallbacks(activity);
                }
            }
        }
    }

    /**
     * Holder that lazily creates the one manager on first access.
     */
    public static final class InstanceHolder {
        public static final FragmentCallbackManager instance = new FragmentCallbackManager();
    }
}
