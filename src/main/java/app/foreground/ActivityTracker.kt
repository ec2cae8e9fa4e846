/*
 * Tracks whether the app is in the foreground by counting started activities and remembering the
 * most recently resumed one. State lives in the companion, so every tracker instance shares it.
 * Start and resume mark the app foreground. A stop lowers the count and marks it background only
 * when the count reaches zero and the activity is not being recreated for a configuration change.
 */
package app.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    companion object ActivityTrackerStore {
        // Number of activities currently started, never below zero
        private var startedCount = 0
        @Volatile
        private var isForeground: Boolean = false
        /** the activity resumed last (the top one) */
        var topActivityRef: WeakReference<Activity>? = null
            private set

        fun isAppForeground(): Boolean {
            return isForeground
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        isForeground = true
        // The weak reference does not keep a finished activity alive, so get() may return null.
        topActivityRef = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        isForeground = true
    }

    override fun onActivityStopped(activity: Activity) {
        // If a stop arrives without a matching start, this clamps the count: with a count of 0, 0
        // - 1 = -1 is raised back to 0.
        val remaining = (startedCount - 1).coerceAtLeast(0)
        startedCount = remaining
        // 仅在计数归零且非旋转/主题等配置变化时认为切后台
        val changing = activity.isChangingConfigurations
        // On rotation the stopped activity is recreated and started again, so a zero count with
        // changing set is skipped.
        if (remaining == 0 && !changing) {
            isForeground = false
        }
    }

}
