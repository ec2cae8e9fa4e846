/*
 * Keeps the simple class name of the most recently resumed activity and reports every change to an
 * ActivityNameListener2. Resume sets the name, and destroy clears it when the destroyed class
 * matches. Foreground and background events pass straight through, and the remaining lifecycle
 * callbacks do nothing.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.startup.ActivityLifecycleListener;

public final class ActivityNameTracker implements ActivityLifecycleListener {
    public final ActivityNameListener2 listener;
    public String currentActivityName = null;

    public ActivityNameTracker(ActivityNameListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    /**
     * The name is recorded on resume, not pause, so it names the activity now shown.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityName = activity.getClass().getSimpleName();
        listener.onActivityChanged(currentActivityName);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveState(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Matching is by simple class name, not by instance. If A resumes, then B, then A is
        // destroyed, the name stays "B"; destroying B afterwards sets it to null.
        if (TextUtils.equals(activity.getClass().getSimpleName(), currentActivityName)) {
            currentActivityName = null;
        }
        // Called on every destroy, so the listener can receive the same name again, or null
        // several times in a row.
        listener.onActivityChanged(currentActivityName);
    }

    @Override
    public void onAppForeground() {
        listener.onForeground();
    }

    @Override
    public void onAppBackground() {
        listener.onBackground();
    }
}
