/*
 * Holds the most recently set activity through a weak reference, so tracking it does not keep that
 * activity alive; getCurrentActivity returns null before any set or once it is collected.
 */
package com.dradenor.parent.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityTracker {

    public static WeakReference<Activity> currentActivity;
    public static int activityCount = 0;

    public static IAppCallBack appCallBack;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
    public static Activity getCurrentActivity() {
        if(currentActivity == null)
            return null;
        return currentActivity.get();
    }

}
