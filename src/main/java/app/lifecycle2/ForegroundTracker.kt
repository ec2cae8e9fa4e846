/*
 * Tells a listener when the app moves between foreground and background by counting activity
 * lifecycle events. Nothing is counted until registerLifecycle hooks the callbacks object into the
 * Application. The started count going from zero to one fires onForeground, and going back to zero
 * fires onBackground. Both calls pass the coldStart flag left by the latest onActivityCreated.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger

internal class ForegroundTracker(private val application: Application) {
    private val startedCount: AtomicInteger = AtomicInteger(0)
    private val createdCount: AtomicInteger = AtomicInteger(0)
    private var coldStart = false
    var foregroundListener: ForegroundListener? = null

    val lifecycleCallbacks: ActivityLifecycleCallbacks = object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // createdCount never goes down, so only the first activity created in this
                // tracker's life sets coldStart true; e.g. old values 0, then 1, give true, then
                // false.
                coldStart = createdCount.getAndIncrement() == 0
            }

            override fun onActivityStarted(activity: Activity) {
                // getAndIncrement returns the old value, so this fires only on the step from no
                // started activities to one, not for each start.
                if (startedCount.getAndIncrement() == 0) {
                    foregroundListener?.onForeground(coldStart)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // decrementAndGet returns the new value, so this fires only when the last started
                // activity stops.
                if (startedCount.decrementAndGet() == 0) {
                    foregroundListener?.onBackground(coldStart)
                }
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        }

    fun registerLifecycle() {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }
}
