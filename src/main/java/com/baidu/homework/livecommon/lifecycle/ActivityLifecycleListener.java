/*
 * Adds to the platform's activity callbacks a hook for when no activities remain.
 */
package com.baidu.homework.livecommon.lifecycle;

import android.app.Application;

public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
    void onAllActivitiesDestroyed();
}
