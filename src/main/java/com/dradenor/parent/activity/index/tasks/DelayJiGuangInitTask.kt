/*
 * Initialises the JiGuang approval helper with the index activity and ignores any Exception it
 * throws; Errors still propagate.
 */
package com.dradenor.parent.activity.index.tasks

import com.homework.launchmanager.task.DelayTask
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.passport.JiguangApproveUtil

class DelayJiGuangInitTask(val activity: IndexActivity) : DelayTask(3000, "jiGuangInit") {

    override fun run() {
        try {
            JiguangApproveUtil.jiGuangInit(activity)
        } catch (e: Exception) {
            // ignore
        }
    }
}
