/*
 * Shows the grade dialog through UserUtil at startup and forwards UserUtil's shown-or-not result
 * to the dialog sequence listener.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity
import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.activity.user.UserUtil

class CheckUserUpGradeDialogTask(activity: Activity) : DialogTask(activity) {

    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {
        if (isOnlyOnce() && !isFirstStart) {
            listener.consumerShowEvent(false)
        } else {
            checkUserUpGrade(listener)
        }
    }

    /**
     * 年级弹窗
     */
    private fun checkUserUpGrade(listener: DialogTaskListener) {
        // The result arrives in checkFinish, which may come later, and that value is passed on to
        // the listener unchanged.
        UserUtil.checkUserUpGrade(activity, object : UserUtil.CheckUserUpGradeListener {
            override fun checkFinish(isShow: Boolean) {
                listener.consumerShowEvent(isShow)
            }
        })
    }
}
