/*
 * Reports to the dialog listener whether the study-weekly notification permission dialog was
 * shown, leaving the check and the display to NotifyManagerUtil.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity
import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.utils.NotifyManagerUtil

class StudyWeeklyNotifyOpenDialogTask(activity: Activity) : DialogTask(activity, false) {

    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {
        // A once-only task that is not on a first start skips the check and reports false.
        if (isOnlyOnce() && !isFirstStart) {
            listener.consumerShowEvent(false)
        } else {
            showStudyWeeklyNotifyOpenDialog(listener)
        }
    }

    /**
     * 弹通知开权
     */
    private fun showStudyWeeklyNotifyOpenDialog(listener: DialogTaskListener) {
        listener.consumerShowEvent(NotifyManagerUtil.checkAndShowStudyWeeklyNotifyOpenDialog(activity))
    }
}
