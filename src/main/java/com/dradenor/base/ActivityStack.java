package com.dradenor.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's running activities and the state of each, kept from the activity lifecycle on the main thread once
 * {@link #init} has registered it with the application. Listeners hear every state change.
 */
public final class ActivityStack {
    public static final int CREATED = 1;
    public static final int STARTED = 2;
    public static final int RESUMED = 3;
    public static final int PAUSED = 4;
    public static final int STOPPED = 5;
    public static final int DESTROYED = 6;

    public interface StateListener {
        void onActivityStateChange(Activity activity, int state);
    }

    private static final Map<Activity, Integer> STATES = new LinkedHashMap<>();
    private static final ObserverList<StateListener> LISTENERS = new ObserverList<>();
    private static Application registeredWith;

    private ActivityStack() {
    }

    /** Starts following the application's activities; later calls do nothing. */
    public static synchronized void init(Application application) {
        if (registeredWith != null) {
            return;
        }
        registeredWith = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onStateChange(activity, CREATED);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onStateChange(activity, STARTED);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onStateChange(activity, RESUMED);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onStateChange(activity, PAUSED);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onStateChange(activity, STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onStateChange(activity, DESTROYED);
            }
        });
    }

    static void onStateChange(Activity activity, int state) {
        if (state == DESTROYED) {
            STATES.remove(activity);
        } else {
            STATES.put(activity, state);
        }
        for (StateListener listener : LISTENERS) {
            listener.onActivityStateChange(activity, state);
        }
    }

    public static boolean addStateListener(StateListener listener) {
        return LISTENERS.addObserver(listener);
    }

    public static boolean removeStateListener(StateListener listener) {
        return LISTENERS.removeObserver(listener);
    }

    /** The activities that are not destroyed, oldest first. */
    public static List<Activity> runningActivities() {
        return new ArrayList<>(STATES.keySet());
    }

    /** The activity's last state; DESTROYED for one that is destroyed or was never seen. */
    public static int stateOf(Activity activity) {
        Integer state = STATES.get(activity);
        return state == null ? DESTROYED : state;
    }

    /** True while an activity of the app is started and not yet stopped. */
    public static boolean isForeground() {
        for (int state : STATES.values()) {
            if (state == STARTED || state == RESUMED || state == PAUSED) {
                return true;
            }
        }
        return false;
    }
}
