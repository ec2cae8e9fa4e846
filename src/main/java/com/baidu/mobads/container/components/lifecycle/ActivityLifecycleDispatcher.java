/*
 * Fans the application's activity lifecycle callbacks out to a shared list of
 * ActivityLifecycleListener objects through one process-wide instance. The instance hooks itself
 * into the Application on the first successful addListener and unhooks when removeListener empties
 * the list, so callers only add and remove listeners and never touch the Application themselves.
 * Each platform callback walks the list and forwards the event to every non-null listener.
 */
package com.baidu.mobads.container.components.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily in getInstance; volatile so the double-checked locking there never hands
     * another thread a partly built object.
     */
    private static volatile ActivityLifecycleDispatcher instance;
    private volatile boolean registered = false;
    /**
     * Copy-on-write so a listener may remove itself, as cleanup does, from inside a dispatch loop;
     * the loop keeps walking the snapshot it started with. Duplicates are kept, so a listener
     * added twice is called twice.
     */
    private final CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    private ActivityLifecycleDispatcher() {

    }

    public static ActivityLifecycleDispatcher getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleDispatcher.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Removes one occurrence of the listener, and once the list is empty unregisters from the
     * Application of the given context. If that fails, for example with a null context, registered
     * stays true and the callbacks stay hooked up.
     */
    public void removeListener(Context context, ActivityLifecycleListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            registered = !unregisterCallbacks(context);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Walks the snapshot and skips null entries; every callback below follows the same
        // pattern.
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onSaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onStarted(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onStopped(activity);
            }
        }
    }

    /**
     * Returns true only when the application context is an Application and unregistering threw
     * nothing; any Throwable is printed and reported as false.
     */
    private boolean unregisterCallbacks(Context context) {
        if (context != null) {
            try {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext instanceof Application) {
                    ((Application) applicationContext).unregisterActivityLifecycleCallbacks(this);
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns false without storing anything on a null argument or when registration fails;
     * because registered then stays false, the next call tries to register again.
     */
    public boolean addListener(Context context, ActivityLifecycleListener listener) {
        if (context == null || listener == null) {
            return false;
        }
        if (!registered) {
            registered = registerCallbacks(context);
        }
        if (registered) {
            return listeners.add(listener);
        }
        return false;
    }

    private boolean registerCallbacks(Context context) {
        if (context != null) {
            try {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext instanceof Application) {
                    ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
