/*
 * Registers a repeating job with DelayedTaskManager for the activity, using a much shorter
 * interval in QA builds.
 */
package com.dradenor.parent.activity.index.tasks

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.utils.DelayedTaskManager
import interval.IntervalCallback
import schedule.TaskRunnable
import taskqueue.BaseTask

class ForegroundIntervalTask(@JvmField val activity: IndexActivity) :
    BaseTask("forgroundIntervalTask") {

    init {
        timeoutMillis = 100
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20550, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) {
            return
        }
        // This is a second redirect check with another id, so either patched entry can take over
        // before the task info is built.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20551, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) {
            return
        }
        // QA builds get 60000, ten times shorter than the 600000 used otherwise.
        val interval = if (AppInitializer2.isQaVersion()) 60000L else 600000L
        val callback = IntervalCallback(1)
        val taskInfo = DelayedTaskManager.TaskInfo()
        taskInfo.interval = interval
        taskInfo.callback = callback
        // The runnable is given the same TaskInfo that holds it, and every field is filled before
        // addTask receives the info.
        taskInfo.runnable = TaskRunnable(taskInfo, 6)
        DelayedTaskManager.addTask(activity, taskInfo)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
