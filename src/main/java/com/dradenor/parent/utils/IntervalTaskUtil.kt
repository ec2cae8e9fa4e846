/*
 * Runs periodic tasks on one shared Handler only while a BaseActivity is in the foreground.
 * Registering a new task calls onResume, which creates a new Handler, points every task at the
 * activity and schedules them all. Each task's delegateRunnable stamps its fire time, runs the
 * wrapped runnable and schedules again. onPause removes pending callbacks and drops the Handler,
 * so nothing fires until the next onResume.
 */
package com.dradenor.parent.utils

import android.os.Handler
import android.os.SystemClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.base.BaseActivity
import java.lang.ref.WeakReference

object IntervalTaskUtil {

    /**
     * The Handler is null until onResume and again after onPause; scheduleTask does nothing while
     * it is null.
     */
    private var handler: Handler? = null
    private var intervalTasks: ArrayList<IntervalTask>? = null

    @Synchronized
    fun registerForgroundIntervalTask(activity: BaseActivity, task: IntervalTask) {
        if (PatchProxy.proxy(arrayOf(activity, task), this, changeQuickRedirect, false, 29058, arrayOf(BaseActivity::class.java, IntervalTask::class.java), Void.TYPE).isSupported) {
            return
        }
        if (intervalTasks == null) {
            intervalTasks = ArrayList()
        }
        intervalTasks?.run {
            // A new task triggers onResume, which rebuilds the Handler and reschedules every task.
            // A task whose id is already present only has its activity reference replaced on the
            // stored instance.
            if (!contains(task)) {
                task.baseActivityRef = WeakReference(activity)
                add(task)
                onResume(activity)
            } else {
                val index = this.indexOf(task)
                this[index].baseActivityRef = WeakReference(activity)
            }
        }
    }

    @Synchronized
    fun unregisterForgroundIntervalTask(task: IntervalTask) {
        if (PatchProxy.proxy(arrayOf(task), this, changeQuickRedirect, false, 29059, arrayOf(IntervalTask::class.java), Void.TYPE).isSupported) {
            return
        }
        intervalTasks?.run {
            if (remove(task)) {
                handler?.run {
                    removeCallbacks(task.delegateRunnable)
                }
            }
        }
    }

    /**
     * Nothing happens while no tasks are registered, so no Handler is created then. Handler()
     * binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    fun onResume(activity: BaseActivity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 29060, arrayOf(BaseActivity::class.java), Void.TYPE).isSupported) {
            return
        }

        intervalTasks?.run {
            if (size > 0) {
                handler = Handler()
                forEach {
                    it.baseActivityRef = WeakReference(activity)
                }
                scheduleTask()
            }
        }
    }

    fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29061, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        unScheduleTask()
    }

    /**
     * 只在前台生效
     */
    fun scheduleTask() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29062, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        intervalTasks?.run {
            handler?.run {
                if (size > 0) {
                    forEach {
                        val intervalTime = it.interval
                        val currentTime = SystemClock.elapsedRealtime()
                        val lastTime = currentTime - it.lastFireTime

                        // The remaining wait is the interval minus the time since the last fire:
                        // an interval of 5000 ms last fired 2000 ms ago gives 3000 ms. A task that
                        // never fired has lastFireTime 0, so the elapsed time is the whole uptime
                        // and the task is posted at once.
                        val diff = intervalTime - lastTime
                        if (diff > 0) {
                            removeCallbacks(it.delegateRunnable)
                            postDelayed(it.delegateRunnable, diff)
                        } else {
                            post(it.delegateRunnable)
                        }
                    }
                }
            }
        }
    }

    private fun unScheduleTask() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29063, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        intervalTasks?.run {
            handler?.run {
                if (size > 0) {
                    forEach {
                        removeCallbacks(it.delegateRunnable)
                    }
                }
            }
        }
        // Clearing the Handler turns later scheduleTask calls into no-ops until onResume creates a
        // new one.
        handler = null
    }

    /**
     * Only id takes part in equals, so two instances with different intervals or runnables still
     * count as the same task.
     */
    class IntervalTask(private val id: Int, internal var interval: Long, runnable: Runnable) {
        internal var lastFireTime: Long = 0L
        internal var baseActivityRef: WeakReference<BaseActivity>? = null
        internal var runnable: Runnable = runnable
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 29064, arrayOf(Runnable::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        internal var delegateRunnable = Runnable {
            if (PatchProxy.proxy(arrayOf(this@IntervalTask), null, changeQuickRedirect, true, 29066, arrayOf(IntervalTask::class.java), Void.TYPE).isSupported) {
                return@Runnable
            }
            // The fire time is stamped before the runnable runs, so the runnable's own running
            // time counts toward the next interval.
            lastFireTime = SystemClock.elapsedRealtime()
            this@IntervalTask.runnable.run()
            // Rescheduling happens only while the weakly held activity has not been collected.
            baseActivityRef?.get()?.run {
                scheduleTask()
            }
        }
            set(value) {
                if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 29065, arrayOf(Runnable::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        override fun equals(obj: Any?): Boolean {
            if (obj is IntervalTask) {
                return id == obj.id
            }
            return false
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
