/*
 * Sends an analytics event for each teen-log entry whose stored count is above zero, carrying that
 * count, then zeroes the count so it isn't sent twice.
 */
package com.dradenor.parent.utils

import analytics.Analytics
import app.prefs.PreferenceHelper

object TeenLogUploadTask {
    @JvmStatic
    fun upload() {
        GovRuleDialogUtil.teenLogList.filter {
            PreferenceHelper.getInt(it) > 0
        }.forEach {
            Analytics.log(it.name, "num", PreferenceHelper.getInt(it).toString())
            PreferenceHelper.putInt(it, 0)
        }
    }
}
