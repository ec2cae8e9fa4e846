/*
 * Collects per-frame metrics from the windows of resumed activities and passes them to a
 * FrameMetricsConsumer. On resume, this object registers as the window's frame metrics listener,
 * with callbacks delivered on the given handler. Save-state and destroy remove it again.
 * activityRefs records which activities are registered, so that neither step repeats. Each frame
 * fills the one shared snapshot and hands it to the consumer, but only while enabled is true and
 * the consumer is running.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.FrameMetrics;
import android.view.Window;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import log.RMonitorLog;

/**
 * A watcher collecting frame metrics information.
 *
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public final class FrameMetricsWatcher extends ActivityLifecycleAdapter implements Window.OnFrameMetricsAvailableListener {
    public final Handler              handler;
    public final FrameMetricsConsumer consumer;

    public final FrameMetricsSnapshot snapshot = new FrameMetricsSnapshot();

    /**
     * Keyed by activity hashCode. The values are weak references, so this map does not by itself
     * keep an activity reachable.
     */
    public final HashMap<Integer, WeakReference<Activity>> activityRefs = new HashMap<>();

    /**
     * Starts false, so frames are dropped until other code sets it to true.
     */
    public boolean enabled = false;

    public FrameMetricsWatcher(FrameMetricsConsumer consumer, Handler handler) {
        this.consumer = consumer;
        this.handler = handler;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        addActivity(activity);
    }

    @Override
    public void onActivitySaveState(Activity activity) {
        removeActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    public void addActivity(Activity activity) {
        if (activity != null) {
            int key = activity.hashCode();
            WeakReference<Activity> ref = activityRefs.get(key);
            // Registers only the first time a hashCode is seen, so repeated resumes of the same
            // activity add the listener once.
            if (ref == null) {
                ref = new WeakReference<>(activity);
                activityRefs.put(key, ref);
                try {
                    // A failed registration is logged but its map entry stays, so it is not
                    // retried until removeActivity clears the entry.
                    activity.getWindow().addOnFrameMetricsAvailableListener(this, handler);
                } catch (Throwable e) {
                    RMonitorLog.logger.warn("RMonitor_FrameMetricsWatcher", "addListener", e);
                }
            }
        }
    }

    public void removeActivity(Activity activity) {
        // The empty check skips the lookup when nothing is registered.
        if (activity != null && !activityRefs.isEmpty()) {
            int key = activity.hashCode();
            WeakReference<Activity> ref = activityRefs.remove(key);
            // The listener is removed only for activities this watcher registered. After
            // save-state removes it, the next resume registers it again.
            if (ref != null) {
                try {
                    activity.getWindow().removeOnFrameMetricsAvailableListener(this);
                } catch (Throwable e) {
                    RMonitorLog.logger.warn("RMonitor_FrameMetricsWatcher", "removeListenerInner", e);
                }
            }
        }
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics metrics, int dropCount) {
        if (RMonitorLog.verbose && dropCount > 0) {
            RMonitorLog.logger.v("RMonitor_FrameMetricsWatcher", "onFrameMetricsAvailable dropCount: " + dropCount);
        }
        // Dropped-frame counts are logged even while disabled; metrics are read only past this
        // gate.
        if (!enabled || metrics == null) {
            return;
        }

        try {
            // If any call below throws, the fields set before it hold this frame's values and the
            // rest keep the previous frame's values. The snapshot is still passed on with valid
            // set to true.
            snapshot.valid = true;
            snapshot.frameDurationNs = android.support.v4.media.h.a(metrics);
            snapshot.inputDurationNs = androidx.appcompat.app.b.b(metrics);
            snapshot.animationDurationNs = android.support.v4.media.session.d.b(metrics);
        } catch (Throwable e) {
            // 读取帧指标失败时忽略
        }

        // The same object is handed over for every frame, so its fields change again on the next
        // callback.
        final FrameMetricsSnapshot report = this.snapshot;
        if (consumer != null) {
            if (consumer.running && report != null) {
                consumer.consume(report);
            }
        }
    }
}
