/*
 * Hands the home-page notification prompt to NotifyManagerUtil, which checks and may show it, and
 * forwards its Boolean result to the listener. When isOnlyOnce is true, later starts report false
 * without checking.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity

import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.utils.NotifyManagerUtil

/**
 * 通知开启引导弹窗
 */
class NotifyOpenDialogTask(activity: Activity) : DialogTask(activity, false) {

    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {
        if (isOnlyOnce() && !isFirstStart) {
            listener.consumerShowEvent(false)
            return
        }

        showNotifyOpenDialog(listener)
    }

    private fun showNotifyOpenDialog(listener: DialogTaskListener) {
        val checkAndShowNotifyOpenDialog =
            NotifyManagerUtil.checkAndShowNotifyOpenDialog(activity)
        listener.consumerShowEvent(checkAndShowNotifyOpenDialog)
    }
}
