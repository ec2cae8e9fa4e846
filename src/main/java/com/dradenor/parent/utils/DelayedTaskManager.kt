/*
 * Holds a list of pending DispatchTasks and posts them to a Handler created when an activity
 * attaches. Each DelayedTask records its delay and a start time; runPendingTasks subtracts the
 * elapsed time and posts the remainder, or posts at once when the delay has passed. destroy clears
 * the handler's callbacks and drops it, and a later attachActivity creates a new handler and
 * reschedules the same list.
 */
package com.dradenor.parent.utils

import android.os.Handler
import android.os.SystemClock
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.activity.base.BaseActivity
import app.dispatch.DispatchTask
import java.lang.ref.WeakReference

object DelayedTaskManager {
    /**
     * Null until attachActivity runs with pending tasks, and again after destroy; runPendingTasks
     * does nothing while it is null.
     */
    var handler: Handler? = null
    var pendingTasks: ArrayList<DelayedTask>? = null

    fun attachActivity(activity: BaseActivity) {
        val tasks = pendingTasks
        // With no pending tasks no handler is created and nothing is scheduled.
        if (tasks == null || tasks.size <= 0) {
            return
        }
        // Handler() binds to the calling thread's Looper, so attachActivity must run on a thread
        // that has one.
        handler = Handler()
        for (param in tasks) {
            param.activityRef = WeakReference(activity)
        }
        runPendingTasks()
    }

    /** Drops the scheduled runs; attachActivity schedules the pending tasks again. */
    fun destroy() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    fun runPendingTasks() {
        val taskManager = pendingTasks
        if (taskManager != null) {
            val taskManager2 = handler
            if (taskManager2 != null && taskManager.size > 0) {
                for (task in taskManager) {
                    val remove = task.task
                    // 扣除已经过去的时间，剩余时间到期后再执行
                    val delay: Long =
                        task.delayMillis - (SystemClock.elapsedRealtime() - task.startTimeMillis)
                    // E.g. delayMillis 5000 and startTimeMillis 1000: at elapsedRealtime 3000 the
                    // delay is 3000, at 7000 it is -1000 and the task is posted at once.
                    if (delay > 0) {
                        // Removing first keeps a task from being queued twice when runPendingTasks
                        // runs again.
                        taskManager2.removeCallbacks(remove)
                        taskManager2.postDelayed(remove, delay)
                    } else {
                        taskManager2.post(remove)
                    }
                }
            }
        }
    }

    class DelayedTask {
        var callback: Runnable? = null
        var delayMillis: Long = 0
        var task: DispatchTask? = null
        /**
         * Must come from SystemClock.elapsedRealtime, the clock runPendingTasks subtracts from.
         */
        var startTimeMillis: Long = 0
        var activityRef: WeakReference<BaseActivity>? = null

        /**
         * Any two DelayedTask instances compare equal, so list lookups such as contains or remove
         * match the first entry.
         */
        override fun equals(other: Any?): Boolean {
            return other is DelayedTask
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
