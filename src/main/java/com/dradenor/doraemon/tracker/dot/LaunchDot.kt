package com.dradenor.doraemon.tracker.dot

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.statistics.Statistics
import java.util.WeakHashMap

/**
 * The launch dot of a page: once the page has been up for the given delay it is reported as shown
 * ([PresetDotInfo.PageShow], with the milliseconds since the process started); when it goes away
 * it is reported as hidden ([PresetDotInfo.PageHide]), a show still pending being sent first.
 */
class LaunchDot(ctx: Context) {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = WeakHashMap<Activity, Runnable>()

    /** Reports the page as shown after [delayMillis] ms (at once for 0). */
    fun report(activity: Activity, delayMillis: Long) {
        val task = Runnable {
            pending.remove(activity)
            send(PresetDotInfo.PageShow, activity,
                "launchTime", (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()).toString())
        }
        pending.remove(activity)?.let { handler.removeCallbacks(it) }
        if (delayMillis <= 0) {
            task.run()
        } else {
            pending[activity] = task
            handler.postDelayed(task, delayMillis)
        }
    }

    /** Reports the page as hidden (the page goes away). */
    fun report(activity: Activity) {
        pending.remove(activity)?.let {
            handler.removeCallbacks(it)
            it.run()
        }
        send(PresetDotInfo.PageHide, activity)
    }

    private fun send(event: String, activity: Activity, vararg pairs: String) {
        Statistics.onNlogEvent(event, Constants.ActionType.VIEW, "pid", activity.javaClass.name, *pairs)
    }
}
