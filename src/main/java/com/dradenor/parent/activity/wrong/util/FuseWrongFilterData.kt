/*
 * Builds and caches the option lists for two wrong-question filters: subject (with sub-options)
 * and time range. Callers use getSubjectData() and getTimeData(), and each one calls init() first.
 * init() fills each list only when it is empty. The private Calendar helpers work out each time
 * range's start and end once, during that first fill. The data classes at the bottom hold each
 * option's id, label and date bounds.
 */
package com.dradenor.parent.activity.wrong.util

import com.baidu.homework.common.utils.ServerTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class FuseWrongFilterData {
    /**
     * The getters return this same mutable list, not a copy, so any change a caller makes is seen
     * by every later caller.
     */
    private var wrongSubjectFilterData = mutableListOf<FuseSubjectFilterData>()
    private var wrongTimeFilterData = mutableListOf<FuseTimeFilterData>()

    /**
     * Each block runs only while its list is empty, so calling init() again adds no duplicates.
     * The time ranges are therefore fixed at the first call: after midnight, "today" still holds
     * the earlier day's bounds.
     */
    fun init() {
        if (wrongSubjectFilterData.isEmpty()) {
            val subAllData = mutableListOf<FuseSubSubjectFilterData>()
            subAllData.add(FuseSubSubjectFilterData(0, 0, "全部"))
            val allData = FuseSubjectFilterData(0, "所有学科", subAllData)

            val subChineseData = mutableListOf<FuseSubSubjectFilterData>()
            subChineseData.add(FuseSubSubjectFilterData(1, 0, "全部"))
            val chineseData = FuseSubjectFilterData(1,"语文", subChineseData)

            val subMathData = mutableListOf<FuseSubSubjectFilterData>()
            subMathData.add(FuseSubSubjectFilterData(2, 0, "全部"))
            subMathData.add(FuseSubSubjectFilterData(2, 1, "口算批改"))
            val mathData = FuseSubjectFilterData(2,"数学", subMathData)

            val subEnData = mutableListOf<FuseSubSubjectFilterData>()
            subEnData.add(FuseSubSubjectFilterData(3, 0, "全部"))
            val enData = FuseSubjectFilterData(3,"英语", subEnData)

            val subOtherData = mutableListOf<FuseSubSubjectFilterData>()
            subOtherData.add(FuseSubSubjectFilterData(4, 0, "全部"))
            val otherData = FuseSubjectFilterData(4, "其他", subOtherData)
            // The list order is all, math, Chinese, English, other, but the subjectIds run 0, 2,
            // 1, 3, 4. A list position is not the same as a subjectId.
            wrongSubjectFilterData.add(allData)
            wrongSubjectFilterData.add(mathData)
            wrongSubjectFilterData.add(chineseData)
            wrongSubjectFilterData.add(enData)
            wrongSubjectFilterData.add(otherData)
        }
        if (wrongTimeFilterData.isEmpty()) {
            // Only this end bound comes from ServerTimeUtils. Every other range is built from
            // Calendar.getInstance(), which uses the device clock.
            val allData = FuseTimeFilterData(0, "全部", "", getAllStartTimes(), Date(ServerTimeUtils.currentTimeMillis()))
            val dayData = FuseTimeFilterData(1, "今天", "", getTimesDayStart(), getTimesDayEnd())
            val weekData = FuseTimeFilterData(2, "本周", "", getTimesWeekStart(), getTimeWeekEnd())
            val monthData = FuseTimeFilterData(3, "本月", "", getTimeMonthStart(), getTimeMonthEnd())
            val semesterData = FuseTimeFilterData(4, "本学期", "", getTimeTermStart(), getTimeTermEnd())
            // The custom entry keeps its default null start and end dates. It is the only option
            // without bounds.
            val customData = FuseTimeFilterData(5,"自定义", "")
            wrongTimeFilterData.add(allData)
            wrongTimeFilterData.add(dayData)
            wrongTimeFilterData.add(weekData)
            wrongTimeFilterData.add(monthData)
            wrongTimeFilterData.add(semesterData)
            wrongTimeFilterData.add(customData)
        }
    }
    fun getSubjectData(): MutableList<FuseSubjectFilterData> {
        init()
        return wrongSubjectFilterData
    }

    fun getTimeData(): MutableList<FuseTimeFilterData> {
        init()
        return wrongTimeFilterData
    }

    /**
     * Parses a fixed date literal with the default time zone, which gives local midnight at the
     * start of that day.
     */
    private fun getAllStartTimes(): Date{
        val sdf  = SimpleDateFormat("yyyy-MM-dd")
        return sdf.parse("2018-05-08")
    }
    // 获取本日初时
    private fun getTimesDayStart(): Date {
        val todayStart = Calendar.getInstance()
        todayStart.set(Calendar.HOUR_OF_DAY, 0) // HOUR_OF_DAY 是以24小时为准
        // 0 时
        todayStart.set(Calendar.SECOND, 0)
        // 0秒
        todayStart.set(Calendar.MINUTE, 0)
        // 0分
        todayStart.set(Calendar.MILLISECOND, 0)
        // 0毫秒

        return todayStart.getTime()
    }

    // 获取本日末时
    private fun getTimesDayEnd(): Date {
        val todayEnd = Calendar.getInstance()
        // A lenient Calendar carries hour 24 into the next day. On the 10th, this gives the 11th
        // at 00:00:00, so the end bound is the start of the next day.
        todayEnd.set(Calendar.HOUR_OF_DAY, 24) // HOUR_OF_DAY 是以24小时为准
        // 24时
        todayEnd.set(Calendar.SECOND, 0)
        // 0秒
        todayEnd.set(Calendar.MINUTE, 0)
        // 0分
        todayEnd.set(Calendar.MILLISECOND, 0)
        // 0毫秒

        return todayEnd.getTime()
    }

    // 获取本周的开始时间
    private fun getTimesWeekStart(): Date {
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.MONDAY
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DATE)
        // This zeroes hour, minute and second before the day-of-week move. Only the date changes
        // after this.
        cal.set(year, month, day, 0, 0, 0)
        // Calendar resolves this within its current week, whose first day is set to Monday above,
        // so a Sunday yields the preceding Monday.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        // 获取星期一的时间
        return cal.getTime()
    }

    // 计算本周的结束时间
    private fun getTimeWeekEnd(): Date {
        val cal = Calendar.getInstance()
        cal.time = getTimesWeekStart()
        // Adding 7 days to this week's Monday gives next Monday at the same time. For example,
        // Monday the 6th becomes Monday the 13th, so the week ends where the next one begins.
        cal.add(Calendar.DAY_OF_WEEK, 7)
        return cal.time
    }

    // 获取本月的开始时间
    private fun getTimeMonthStart(): Date {
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DATE)
        cal.set(year, month, day, 0, 0, 0)
        // For the Gregorian calendar, getActualMinimum(DATE) is 1, so this moves to the 1st of the
        // current month.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE))
        return cal.time
    }

    // 获取本月的结束时间
    private fun getTimeMonthEnd(): Date {
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DATE)
        cal.set(year, month, day, 0, 0, 0)
        // This first moves to the month's last day, which is 28, 29, 30 or 31 and comes from the
        // month itself.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE))
        // Hour 24 on the last day carries into the next month. A 28-day February ends at March 1,
        // 00:00:00.
        cal.set(Calendar.HOUR_OF_DAY, 24) // HOUR_OF_DAY 是以24小时为准
        return cal.time
    }

    // 获取本学期的开始时间
    private fun getTimeTermStart(): Date {
        val cal = Calendar.getInstance()
        // The current month picks the branch. March–August, September–December, and
        // January–February each take a different one, and the January–February branch reaches back
        // to the previous year.
        if (cal.get(Calendar.MONTH) >= Calendar.MARCH && cal.get(Calendar.MONTH) < Calendar.SEPTEMBER) {
            cal.set(
                cal.get(Calendar.YEAR), Calendar.MARCH,
                cal.get(Calendar.DATE), 0, 0, 0
            )
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE))
        } else if (cal.get(Calendar.MONTH) >= Calendar.SEPTEMBER) {
            //9月至年底
            cal.set(
                cal.get(Calendar.YEAR), Calendar.SEPTEMBER,
                cal.get(Calendar.DATE), 0, 0, 0
            )
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE))
        } else {
            cal.set(
                cal.get(Calendar.YEAR) - 1, Calendar.SEPTEMBER,
                cal.get(Calendar.DATE), 0, 0, 0
            )
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE))
        }
        return cal.time
    }

    // 获取本学期的结束时间
    private fun getTimeTermEnd(): Date {
        // Results by current month: March–August gives September 1 of this year;
        // September–December gives March 1 of next year; January–February gives March 1 of this
        // year. Each is at 00:00:00.
        val cal = Calendar.getInstance()
        // 先定位到目标月的1号，避免当前日期超出目标月天数时滚到下个月
        if (cal.get(Calendar.MONTH) >= Calendar.MARCH && cal.get(Calendar.MONTH) < Calendar.SEPTEMBER) {
            cal.set(
                cal.get(Calendar.YEAR), Calendar.AUGUST,
                1, 0, 0, 0
            )
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE))
            cal.set(Calendar.HOUR_OF_DAY, 24) // HOUR_OF_DAY 是以24小时为准
        } else if (cal.get(Calendar.MONTH) >= Calendar.SEPTEMBER) {
            //9月至年底
            cal.set(
                cal.get(Calendar.YEAR) + 1, Calendar.FEBRUARY,
                1, 0, 0, 0
            )
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE))
            cal.set(Calendar.HOUR_OF_DAY, 24) // HOUR_OF_DAY 是以24小时为准
        } else {
            cal.set(
                cal.get(Calendar.YEAR), Calendar.FEBRUARY,
                1, 0, 0, 0
            )
            // In a leap year, February's actual maximum is 29. Hour 24 on the 29th still lands on
            // March 1.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE))
            cal.set(Calendar.HOUR_OF_DAY, 24) // HOUR_OF_DAY 是以24小时为准
        }
        return cal.time
    }


    /**
     * subCollectionList holds this subject's sub-options. Each entry repeats the parent's
     * subjectId.
     */
    data class FuseSubjectFilterData(var subjectId: Int, var text: String, var subCollectionList: MutableList<FuseSubSubjectFilterData>)
    /**
     * subId 0 is the "全部" option in every subject, and only math also has subId 1.
     */
    data class FuseSubSubjectFilterData(var subjectId: Int, var subId: Int, var text: String)
    /**
     * startDate and endDate are nullable so the custom option can exist before any dates are
     * chosen.
     */
    data class FuseTimeFilterData(
        var timeId: Int,
        var text: String,
        var custom: String = "",
        var startDate: Date? = null,
        var endDate: Date? = null
    )
}
