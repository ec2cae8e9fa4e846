/*
 * Keeps a static list of live activities, adding each one when it is created and removing it when
 * it is destroyed, and forwards every lifecycle callback to its listeners in list order. When the
 * last tracked activity is destroyed, the listeners also receive onAllActivitiesDestroyed and are
 * then dropped.
 */
package com.baidu.homework.livecommon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取Activity实例
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every tracker instance shares it and callers can read it without an instance;
     * getActivities returns this same list, not a copy.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static List<Activity> getActivities() {
        return activities;
    }

    private List<ActivityLifecycleListener> listeners = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Stops the same activity from being added twice if it is reported twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed before any listener is notified, so listeners see the updated list and the check
        // below already counts this activity as gone.
        activities.remove(activity);
        for (ActivityLifecycleListener listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
        if (activities.isEmpty()) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onAllActivitiesDestroyed();
            }
            // Cleared after the final notification, so these listeners are not carried over to
            // activities created later.
            listeners.clear();
        }
    }
}
