/*
 * Schedules a runnable 3000 ms after an Activity resumes, on TaskExecutor.handler, and cancels it
 * if that Activity pauses first. The three lifecycle callbacks share the activityRunnables map:
 * resume fills it, pause cancels and clears the value, and destroy drops the key. The map holds
 * its Activity keys weakly, so an Activity that is garbage-collected also loses its entry.
 */
package com.dradenor.parent.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import androidx.core.location.g;

import task.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 检测Activity生命周期方法的执行情况
 */
public final class ActivityPauseTracker implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps each Activity to its pending runnable. A key with a null value means the runnable was
     * cancelled on pause; the key stays until onActivityDestroyed removes it.
     */
    public WeakHashMap<Activity, Runnable> activityRunnables = new WeakHashMap<>();


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When a Robust patch handles this call, isSupported is true and the rest of the method is
        // skipped. The same check is repeated in every other method here.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27968, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }


        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27973, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Any existing key counts, including one whose runnable was set to null on pause. So a
        // second resume of the same Activity schedules nothing until the Activity is destroyed.
        if (activityHasRunnable(activity)) {
            return;
        }

        // The runnable gets only a weak reference, so the pending post does not keep the Activity
        // alive during the 3000 ms delay.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        g pauseRunnable = new g(3, this, activityRef);

        // The runnable is stored before it is posted, so onActivityPaused can find this exact
        // instance and remove it from the handler.
        activityRunnables.put(activity, pauseRunnable);
        TaskExecutor.handler.postDelayed(pauseRunnable, 3000);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27969, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }


        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27974, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (activityRunnables.containsKey(activity)) {
            Runnable runnable = activityRunnables.get(activity);
            if (runnable != null) {
                TaskExecutor.handler.removeCallbacks(runnable);
                // The key is kept with a null value rather than removed, which makes
                // activityHasRunnable still report true on the next resume.
                activityRunnables.put(activity, null);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27970, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }


        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27976, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity == null) {
            return;
        }

        // Removing the key is what lets a later resume of an Activity with the same identity
        // schedule a new runnable.
        if (activityRunnables.containsKey(activity)) {
            activityRunnables.remove(activity);
        }
    }

    /**
     * 判断对应的Activity存在旧的Runnable
     *
     * @param activity 需要判断的Activity
     * @return 是否存在
     */

    private boolean activityHasRunnable(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27975, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return activity != null && activityRunnables.containsKey(activity);
    }
}
