/*
 * Registers a foreground interval task on the index activity whose body calls
 * IntervalMessageHelper.checkInterval.
 */
package com.dradenor.parent.activity.index.tasks

import com.homework.launchmanager.task.DelayTask
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.message.IntervalMessageHelper
import com.dradenor.parent.utils.IntervalTaskUtil

class DelayForgroundIntervalTask(val activity: IndexActivity) : DelayTask(100, "forgroundIntervalTask") {

    override fun run() {
        registerForgroundIntervalTask()
    }

    /**
     * 注册前台Interval任务列表
     */
    private fun registerForgroundIntervalTask() {
        IntervalTaskUtil.registerForgroundIntervalTask(activity,
            IntervalTaskUtil.IntervalTask(1, if (AppEnvironment.isDebug()) 60_000L else 10 * 60 * 1000L) {
                IntervalMessageHelper.checkInterval()
            })
    }
}
