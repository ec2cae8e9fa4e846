/*
 * Decides whether the exercise book report may be shown, using two preference values: the last
 * show time in seconds and a "day,count" string. saveBookReportDayTime writes the time that
 * checkShowExerciseBookReport compares against, and saveBookReportShowNum keeps the per-day
 * counter it reads. Callers are expected to record a show through both save methods so that the
 * next check sees it.
 */
package com.dradenor.calrevan.utils

import android.text.TextUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.parent.base.CommonPreference

object BookReportUtil {

    /**
     * 距上次展示已满 7 天，且当天展示次数少于 3 次时才展示
     */
    fun checkShowExerciseBookReport(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // The stored value is in seconds because saveBookReportDayTime saves millis / 1000, so the
        // current time is converted the same way before subtracting.
        val lastDayTime: Long = PreferenceHelper.getLong(CommonPreference.KEY_EXERCISE_BOOK_REPORT_LAST_DAY_TIME)
        val currentSecond = currentTimeMillis / 1000
        // 24 * 60 * 60 * 7 = 604800 seconds; a show saved 518400 seconds ago (6 days) returns
        // false without reading the counter.
        return if (currentSecond - lastDayTime >= (24 * 60 * 60 * 7)) {
            val bpDayShowNum = PreferenceHelper.getString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM)
            if (!TextUtils.isEmpty(bpDayShowNum)) {
                // The stored format is "yyyy-MM-dd,n" as written by saveBookReportShowNum; only a
                // counter dated today with n >= 3 blocks the show.
                val split = bpDayShowNum.split(",")
                val lastShowDay = split[0]
                val num = split[1].toInt()
                (!(lastShowDay == StringUtils.formatDate("yyyy-MM-dd", currentTimeMillis) && num >= 3))
            } else {
                true
            }
        } else {
            false
        }
    }

    // 保存周报当天弹出次数
    fun saveBookReportShowNum() {
        val currentTimeMillis = System.currentTimeMillis()
        val nowFormatDate = StringUtils.formatDate("yyyy-MM-dd", currentTimeMillis)
        val bpDayShowNum = PreferenceHelper.getString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM)
        if (!TextUtils.isEmpty(bpDayShowNum)) {
            val split = bpDayShowNum.split(",")
            val lastShowDay = split[0]
            val num = split[1].toInt()
            // A counter from an earlier day is not carried over; the first show on a new day
            // restarts it at 1, so "prev-day,3" becomes "today,1".
            if (lastShowDay == nowFormatDate) {
                PreferenceHelper.put(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM, "$lastShowDay,${num + 1}")
            } else {
                PreferenceHelper.put(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM, "$nowFormatDate,1")
            }
        } else {
            PreferenceHelper.put(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM, "$nowFormatDate,1")
        }
    }

    /**
     * Provides the seconds timestamp that the 7-day gap in checkShowExerciseBookReport is measured
     * from.
     */
    fun saveBookReportDayTime() {
        val currentTimeMillis = System.currentTimeMillis()
        PreferenceHelper.put(CommonPreference.KEY_EXERCISE_BOOK_REPORT_LAST_DAY_TIME, currentTimeMillis / 1000)
    }

}
