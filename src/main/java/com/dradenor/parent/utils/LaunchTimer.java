package com.dradenor.parent.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.index.tasks.DelayCheckAppConfigTask;
import com.dradenor.parent.activity.index.tasks.DelayCorrectConfigTask;
import com.dradenor.parent.activity.index.tasks.DelayFontManagerTask;
import com.dradenor.parent.activity.index.tasks.DelayJiGuangInitTask;
import com.dradenor.parent.activity.index.tasks.DelayRequestSdkblTask;
import com.dradenor.parent.activity.index.tasks.OneKeyInitTask;

import java.lang.ref.WeakReference;

import app.task.DelayTask;
import eo.DelayedLaunch;

/**
 * Cold-launch timing: the application marks a cold launch of the main process and the
 * elapsedRealtime at which it began.
 */
public final class LaunchTimer {
    public static volatile boolean coldLaunch;

    public static volatile long launchStartTime;

    /** elapsedRealtime at which the launcher led on to the next screen. */
    public static volatile long launchEndTime;

    /** The application whose home screen has had its post-launch tasks posted. */
    private static WeakReference<Application> postedFor = new WeakReference<>(null);

    /**
     * Posts the home screen's post-launch tasks once per application start, from its first resume:
     * the screen's {@link DelayedLaunch} delay, then each task's own delay. The wake-up strategy
     * counts the launch at once.
     */
    public static void postLaunchTask(IndexActivity activity) {
        Application application = activity.getApplication();
        if (postedFor.get() == application) {
            return;
        }
        WeakReference<Application> posted = new WeakReference<>(application);
        postedFor = posted;
        WakeUpStrategyUtil.INSTANCE.checkStrategySwitch();
        DelayedLaunch delayed = activity.getClass().getAnnotation(DelayedLaunch.class);
        long delay = delayed != null ? delayed.delayMillis() : 0L;
        DelayTask[] tasks = {new DelayCheckAppConfigTask(activity), new DelayCorrectConfigTask(),
                new DelayFontManagerTask(activity), new DelayJiGuangInitTask(activity),
                new OneKeyInitTask(activity), new DelayRequestSdkblTask()};
        Handler handler = new Handler(Looper.getMainLooper());
        for (DelayTask task : tasks) {
            handler.postDelayed(() -> {
                if (activity.isFinishing()) {
                    if (postedFor == posted) {
                        postedFor = new WeakReference<>(null);
                    }
                    return;
                }
                try {
                    task.run();
                } catch (Throwable e) {
                    Log.e("LaunchTimer", "post-launch task " + task.name + " failed", e);
                }
            }, delay + task.getDelayMillis());
        }
    }
}
