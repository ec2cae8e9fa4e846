/*
 * Limits how often an exercise-book report is shown, using two preferences: the time of the last
 * show in seconds, and a "yyyy-MM-dd,count" string of shows per day. checkShowExerciseBookReport
 * says no within seven days of the saved time, or when today's count has reached three.
 * saveBookReportShowNum and saveBookReportDayTime record each show in those two keys.
 */
package com.dradenor.parent.activity.search.book

import android.text.TextUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.DateUtils2

object BookReportUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Seven days is 7*24*60*60 = 604800 seconds. Example: a time saved three days ago gives
     * 259200, which is below 604800, so the result is false without reading the daily count.
     */
    fun checkShowExerciseBookReport(): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 23119, emptyArray<Class<*>>(),
                        Boolean::class.java)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        val currentTimeMillis = System.currentTimeMillis()
        var isShowBookReport = true
        val lastDayTime = PreferenceHelper.getLong(CommonPreference.KEY_EXERCISE_BOOK_REPORT_LAST_DAY_TIME)
        val currentTime = currentTimeMillis / 1000
        if (currentTime - lastDayTime < 7 * 24 * 60 * 60 ) {
            isShowBookReport = false
        } else {
            //获取时间信息
            val dayStr = PreferenceHelper.getString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM)
            if (!TextUtils.isEmpty(dayStr)) {
                // The first field is the date and the second is the count. The string is assumed
                // to be in the "date,count" form that saveBookReportShowNum writes.
                val dayNumArray = dayStr.split(",")
                val dayTime = dayNumArray[0]
                val showNum = dayNumArray[1].toInt()
                val currentDay = DateUtils2.formatDate(currentTimeMillis, "yyyy-MM-dd")
                // A count saved on an earlier day does not block, so each new day starts fresh.
                if (dayTime == currentDay) {
                    //当天
                    if (showNum >= 3) { //当天已经弹三次
                        isShowBookReport = false
                    }
                }

            }
        }
        return isShowBookReport
    }

    /**
     * Example: a stored value of today's date with count 2 becomes today's date with count 3. A
     * value from another day, or an empty one, is replaced by today's date with count 1.
     */
    fun saveBookReportShowNum() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 23120, emptyArray<Class<*>>(),
                        Void.TYPE).isSupported) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        val currentDay = DateUtils2.formatDate(currentTimeMillis, "yyyy-MM-dd")
        //获取时间信息
        val dayStr = PreferenceHelper.getString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM)
        if (!TextUtils.isEmpty(dayStr)) {
            val dayNumArray = dayStr.split(",")
            val dayTime = dayNumArray[0]
            var showNum = dayNumArray[1].toInt()
            if (dayTime == currentDay) { //同一天
                showNum++;
                PreferenceHelper.setString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM, "${dayTime},${showNum}")
            } else {
                //不是同一天
                PreferenceHelper.setString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM, "${currentDay},1")
            }

        } else {
            PreferenceHelper.setString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM, "${currentDay},1")
        }
    }

    fun saveBookReportDayTime() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 23121, emptyArray<Class<*>>(),
                        Void.TYPE).isSupported) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // The time is stored in seconds to match the seconds value compared in
        // checkShowExerciseBookReport.
        PreferenceHelper.setLong(CommonPreference.KEY_EXERCISE_BOOK_REPORT_LAST_DAY_TIME, currentTimeMillis / 1000)
    }
}
