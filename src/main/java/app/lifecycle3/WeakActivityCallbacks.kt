/*
 * Lifecycle callback tied to one activity held weakly, so it does not keep that activity alive.
 * Every event is ignored except destruction of that same instance, which fires
 * onTrackedActivityDestroyed and then drops the reference.
 */
package app.lifecycle3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

abstract class WeakActivityCallbacks(
    activity: Activity
) : Application.ActivityLifecycleCallbacks {

    private var activityRef: WeakReference<Activity>? = null

    init {
        activityRef = WeakReference(activity)
    }

    final override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    final override fun onActivityStarted(
        activity: Activity
    ) {
    }

    final override fun onActivityResumed(
        activity: Activity
    ) {
    }

    final override fun onActivityPaused(
        activity: Activity
    ) {
    }

    final override fun onActivityStopped(
        activity: Activity
    ) {
    }

    final override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    final override fun onActivityDestroyed(
        activity: Activity
    ) {
        // Identity check: another activity, or a collected one whose reference now yields null,
        // never matches.
        val isDestroyingTrackedActivity = activityRef?.get() === activity
        if (isDestroyingTrackedActivity) {
            onTrackedActivityDestroyed(activity)
            // With the reference gone, later destroy events cannot match, so the hook runs at most
            // once.
            activityRef?.clear()
            activityRef = null
        }
    }

    abstract fun onTrackedActivityDestroyed(
        activity: Activity
    )
}
