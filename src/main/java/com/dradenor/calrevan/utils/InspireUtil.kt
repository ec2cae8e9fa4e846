/*
 * Keeps a once-per-day record of which incentive types have been handled, in one preference string
 * made of today's yyyyMMdd followed by "*type" entries, such as the date then "*31*42".
 * shouldRequest reads that string to decide whether to ask again, and it resets the string to just
 * today's date when the day has changed. saveDetailMessage appends the given type through
 * generateVale. translateType and translateCType are pure code mappings.
 */
package com.dradenor.calrevan.utils

import app.AppHolder as AppContext
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.base.CommonPreference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object InspireUtil {

    /**
     * 激励模式
     */
    var mType = ""
        set(value) {
            field = value
        }


    /**
     * 是否需要请求激励模式
     */
    private fun shouldRequest(cType: String): Boolean {
        // Returns false at once unless the preference flag is set or the channel equals "oppo",
        // ignoring case.
        if (!PreferenceHelper.getBoolean(CommonPreference.KEY_PHOTOGRAPH_STUDY_TASK_SUNSHINE) &&
            !"oppo".equals(AppContext.getChannel(), true)
        ) {
            return false
        }
        val currentData = SimpleDateFormat(
            "yyyyMMdd",
            Locale.getDefault()
        ).format(Date())
        var showDetail =
            PreferenceHelper.getString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL)
        if (showDetail.contains(currentData)) {
            // Only an entry stored under today's date blocks the request; entries from an earlier
            // day are ignored.
            if (showDetail.contains("*$cType")) {
                return false
            }
        } else {
            // A value from an earlier day is overwritten with today's date alone, so entries from
            // before today are dropped.
            PreferenceHelper.setString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL, currentData)
        }
        return true
    }

    private fun translateType(type: String): String {
        // Unknown codes fall back to "2", and "4" maps back down to "3".
        return when (type) {
            "1" -> "2"
            "2" -> "3"
            "3" -> "4"
            "4" -> "3"
            "5", "6" -> "4"
            else -> "2"
        }
    }

    private fun translateCType(type: String): String {
        // Unknown codes fall back to "0", the same value that "1" gives.
        return when (type) {
            "1" -> "0"
            "2" -> "31"
            "3" -> "42"
            "4" -> "35"
            "5" -> "43"
            "6" -> "41"
            else -> "0"
        }
    }

    private fun saveDetailMessage(cType: String) {
        val currentData = SimpleDateFormat(
            "yyyyMMdd",
            Locale.getDefault()
        ).format(Date())
        var showDetail =
            PreferenceHelper.getString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL)
        PreferenceHelper.setString(
            CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL, generateVale(
                currentData, showDetail, cType
            )
        )
    }

    private fun generateVale(today: String, value: String, cType: String): String {
        // On the same day the type is appended to the existing entries; on a new day they are
        // discarded. For example, today's date plus "*31" with type 42 gives the date plus
        // "*31*42".
        if (value.contains(today)) {
            return "$value*$cType"
        } else {
            return "$today*$cType"
        }
    }
}
