/*
 * Keeps a weak reference to the activity given to setActivity, so the holder does not stop that
 * activity from being garbage collected. getActivity falls back to ActivityMgr's current activity
 * when none was set, when the reference has been cleared, or when the held activity is finishing
 * or destroyed. A caller can still receive null if that fallback has none.
 */
package com.huawei.hms.jos.games.assist;

import android.app.Activity;

import com.huawei.hms.support.common.ActivityMgr;

import java.lang.ref.WeakReference;

public class GameContextHolder {
    private static GameContextHolder instance;
    private WeakReference<Activity> activityRef;

    public static synchronized GameContextHolder getInstance() {
        if (instance == null) {
            instance = new GameContextHolder();
        }

        return instance;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        if (this.activityRef == null || this.activityRef.get() == null) {
            return ActivityMgr.INST.getCurrentActivity();
        } else {
            Activity activity = (Activity)this.activityRef.get();
            return activity != null && !activity.isFinishing() && !activity.isDestroyed() ? activity : ActivityMgr.INST.getCurrentActivity();
        }
    }
}
