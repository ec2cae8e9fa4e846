/*
 * Once this is registered for activity lifecycle events, it acts only when an activity stops. If
 * ActivityTracker's count is then zero or below, it asks LauncherIconUtil to refresh and check the
 * launcher icon. Every other callback does nothing.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.dradenor.parent.base.ActivityTracker

class LauncherIconLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        val count = ActivityTracker.activityCount
        // A positive count means some activity is still counted, so the icon check is skipped.
        if (count <= 0) {
            // 所有 Activity 都已退到后台，触发图标判定与切换
            Log.d("LauncherIcon", "退到后台，开始图标判定")
            LauncherIconUtil.refreshAndCheckLauncherIcon()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
