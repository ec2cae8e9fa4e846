/*
 * Keeps a process-wide record of the current top activity. onActivityChanged stores a weak
 * reference to the activity and records its class names. It appends the full class name to a
 * ten-slot ring of recent activities and notifies nameListeners when the simple name changes. All
 * of this state lives in the shared INSTANCE, and getTopActivityName reads what the last change
 * wrote.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityTracker {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Weak, so a tracked activity can still be garbage-collected; a cleared reference counts as no
     * current activity.
     */
    public WeakReference<Activity> topActivityRef = null;

    public ActivityTracker() {
    }

    public String simpleName = "";
    public String className = "";

    /**
     * Index of the newest history slot. -1 means empty, so the first entry lands at (-1+1)%10 = 0
     * and the eleventh overwrites slot 0.
     */
    public int historyIndex = -1;
    public final String[] activityHistory = new String[10];
    public String lastTopName = "";

    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<ActivityNameListener> nameListeners = new CopyOnWriteArraySet<>();

    /**
     * Yields simpleName, the last tracked activity's simple class name, or the empty string before
     * any change.
     */
    public final String getTopActivityName() {
        String DEFAULT_ACTIVITY_PARAM = "";

        if (TextUtils.isEmpty(DEFAULT_ACTIVITY_PARAM)) {
            DEFAULT_ACTIVITY_PARAM = this.simpleName;
        }

        return DEFAULT_ACTIVITY_PARAM;
    }

    {
        Arrays.fill(activityHistory, "");
    }

    public final void onActivityChanged(Activity currentTopActivity) {
        if (currentTopActivity == null) {
            return;
        }
        Activity currentActivity = topActivityRef == null ? null : topActivityRef.get();

        if (currentActivity == null || currentActivity != currentTopActivity) {
            topActivityRef = new WeakReference<>(currentTopActivity);

            className = currentTopActivity.getClass().getName();
            simpleName = currentTopActivity.getClass().getSimpleName();
            if (TextUtils.isEmpty("")) {
                // Only consecutive duplicates are skipped, so the sequence A, B, A still records
                // three entries.
                if (TextUtils.equals(className, historyIndex < 0 ?  null : activityHistory[historyIndex])) ;
                else {
                    activityHistory[historyIndex = (historyIndex + 1) % 10] = className;
                }
            }

            String newTopName = getTopActivityName();

            // Listeners fire only when the simple name differs from the last one sent, so two
            // activities with the same simple name in different packages produce no callback.
            if (TextUtils.equals(newTopName, lastTopName)) {
                return;
            } else {
                lastTopName = newTopName;

                for (ActivityNameListener cb : nameListeners) {
                    cb.onActivityNameChanged(newTopName);
                }
            }
        }
    }
}
