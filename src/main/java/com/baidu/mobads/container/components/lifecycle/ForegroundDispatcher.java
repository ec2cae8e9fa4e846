/*
 * Tracks whether the app has any started activity by counting starts and stops, and tells
 * ForegroundListener objects when that count rises from zero to one (foreground) and falls back to
 * zero (background). ForegroundMonitor registers it as a single listener on
 * ActivityLifecycleDispatcher, and it also forwards each start, resume, pause and stop to the same
 * listeners. When a stop arrives without a matching counted start, it estimates the count from the
 * task's base activity.
 */
package com.baidu.mobads.container.components.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.component.task.TaskLister;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundDispatcher implements ActivityLifecycleListener {
    private final CopyOnWriteArrayList<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private String currentActivityName = "";
    private boolean foreground = false;
    /**
     * Started minus stopped activities; it can be below 1 at a stop when starts were missed, which
     * onStopped repairs.
     */
    private int activityCount = 0;

    /**
     * Returns the class name of the base activity of the first app task, or "" on any failure or when no
     * task has one.
     */
    private String findTopActivity(Activity activity) {
        try {
            List<ActivityManager.AppTask> appTasks = new TaskLister(activity).getAppTasks(1);
            for (ActivityManager.AppTask appTask : appTasks) {
                ActivityManager.RecentTaskInfo recentTaskInfo = appTask.getTaskInfo();
                if (recentTaskInfo != null && recentTaskInfo.baseActivity != null) {
                    return recentTaskInfo.baseActivity.getClassName();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getActivityName(Activity activity) {
        if (activity != null) {
            return activity.getClass().getName();
        } else {
            return "";
        }
    }

    private void dispatchForeground(Activity activity) {
        for (ForegroundListener listener : listeners) {
            listener.onForeground(activity);
        }
    }

    private void dispatchBackground(Activity activity) {
        for (ForegroundListener listener : listeners) {
            listener.onBackground(activity);
        }
    }

    @Override
    public void onCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onPaused(Activity activity) {
        for (ForegroundListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onStopped(Activity activity) {
        // When the count is unknown, compare against the task's base activity to decide whether another activity is still visible
        if (activityCount < 1) {
            currentActivityName = findTopActivity(activity);
            // If the base activity differs from the stopped one the count becomes 2 and drops to
            // 1, staying foreground; otherwise it drops to 0 and background is sent, since
            // foreground was just forced true.
            activityCount = hasActivityChanged(activity, currentActivityName) ? 2 : 1;
            foreground = true;
        } else if (activityCount == 1) {
            if (hasActivityChanged(activity, currentActivityName)) {
                activityCount = 2;
            }
        }
        // Cleared so the name check applies only to the first stop after a start. Example: A
        // starts (1), B starts (2, name B), A stops (2 to 1, name cleared), B stops (name empty, 1
        // to 0) and background is sent.
        currentActivityName = "";
        if (--activityCount == 0 && foreground) {
            foreground = false;
            dispatchBackground(activity);
        }
        for (ForegroundListener listener : listeners) {
            listener.onActivityStopped(activity);
        }
    }

    public boolean addListener(ForegroundListener listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(ForegroundListener listener) {
        return listeners.remove(listener);
    }

    public boolean hasNoListeners() {
        return listeners.isEmpty();
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onDestroyed(Activity activity) {

    }

    @Override
    public void onStarted(Activity activity) {
        // Clamps a negative count; foreground is sent only on the first counted start while not
        // already foreground.
        if (activityCount < 0) {
            activityCount = 0;
        }
        ++activityCount;
        currentActivityName = getActivityName(activity);
        if (activityCount == 1 && !foreground) {
            dispatchForeground(activity);
        }
        foreground = true;
        for (ForegroundListener listener : listeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onResumed(Activity activity) {
        for (ForegroundListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    private boolean hasActivityChanged(Activity activity, String lastActivityName) {
        return lastActivityName != null && !TextUtils.isEmpty(lastActivityName) && activity != null && !TextUtils.equals(lastActivityName, getActivityName(activity));
    }
}
