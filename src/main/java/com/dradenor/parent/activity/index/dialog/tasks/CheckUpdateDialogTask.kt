/*
 * Runs the app update check as one startup dialog task and reports through the listener whether an
 * update dialog was shown. Every branch, including an exception, ends by either calling the
 * listener or passing it on to UpdateHelper.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.update.UpdateHelper

class CheckUpdateDialogTask(activity: Activity) : DialogTask(activity, false) {

    /**
     * This flag belongs to the instance, so the normal check runs at most once for each task
     * object.
     */
    private var isCheckedUpdate: Boolean = false

    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {
        if (isOnlyOnce() && !isFirstStart) {
            listener.consumerShowEvent(false)
        } else {
            checkUpdate(listener)
        }
    }

    private fun checkUpdate(listener: DialogTaskListener) {
        try {
            // A one-shot flag skips the check once and then clears itself.
            if (PreferenceHelper.getBoolean(CommonPreference.FIRST_NOT_SHOW_UPDATE)) {
                PreferenceHelper.put(CommonPreference.FIRST_NOT_SHOW_UPDATE, false)
                listener.consumerShowEvent(false)
            } else if (PreferenceHelper.getBoolean(CommonPreference.FORCE_UPDATE)) {
                // Force update ignores isCheckedUpdate, so the check runs on every call while the
                // flag is set.
                UpdateHelper.checkUpdate(activity, true, false, "index", listener, null)
            } else if (!isCheckedUpdate) {
                isCheckedUpdate = true
                UpdateHelper.checkUpdate(activity, true, false, "index", listener, null)
            } else {
                listener.consumerShowEvent(false)
            }
        } catch (e: Exception) {
            listener.consumerShowEvent(false)
        }
    }
}
