package com.dradenor.parent.utils

import android.app.Activity
import android.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import appcontext.AppContextHolder
import com.dradenor.parent.R

/**
 * Whether the app may post notifications, and the dialog that asks the user to allow them (its
 * confirm button opens the app's notification settings).
 */
object NotifyManagerUtil {

    fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()
    }

    /** Shows the dialog when notifications are off; true if it was shown. */
    fun checkAndShowNotifyOpenDialog(activity: Activity?): Boolean {
        if (activity == null || areNotificationsEnabled()) {
            return false
        }
        return showDialog(activity, R.string.notify_open_dialog_message)
    }

    /** The same check, asking for notifications of the weekly study report. */
    fun checkAndShowStudyWeeklyNotifyOpenDialog(activity: Activity?): Boolean {
        if (activity == null || areNotificationsEnabled()) {
            return false
        }
        return showDialog(activity, R.string.notify_open_dialog_weekly_message)
    }

    fun showNotifyOpenDialog(activity: Activity?) {
        if (activity != null) {
            showDialog(activity, R.string.notify_open_dialog_message)
        }
    }

    private fun showDialog(activity: Activity, messageRes: Int): Boolean {
        if (activity.isFinishing) {
            return false
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.notify_open_dialog_title)
            .setMessage(messageRes)
            .setNegativeButton(R.string.notify_open_dialog_cancel, null)
            .setPositiveButton(R.string.notify_open_dialog_confirm) { _, _ ->
                IntentUtils.startNotificationPermissionManager(activity)
            }
            .show()
        return true
    }
}
