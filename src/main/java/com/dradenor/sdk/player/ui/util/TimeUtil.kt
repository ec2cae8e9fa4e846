/*
 * Formats and parses time strings, by default in the pattern yyyy/MM/dd HH:mm:ss, and derives
 * second and day differences and today checks from them. Every format comes from
 * getSafeDateFormat, which keeps one SimpleDateFormat per pattern per thread, because that class
 * cannot be shared between threads. The parse helpers differ on failure: getTimeMills yields 0 and
 * string2Second yields -1, which the isToday overloads treat as not today.
 */
package com.dradenor.sdk.player.ui.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

object TimeUtil {
    /**
     * The cache is per thread and keyed by pattern. Entries are never removed, so it grows with
     * each distinct pattern a thread uses.
     */
    private val SDF_THREAD_LOCAL: ThreadLocal<MutableMap<String, SimpleDateFormat>> =
        object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
            public override fun initialValue(): MutableMap<String, SimpleDateFormat> {
                return LinkedHashMap()
            }
        }

    /**
     * As a getter, each read resolves the calling thread's own cached instance instead of one
     * shared object.
     */
    private val defaultFormat: SimpleDateFormat
        get() = getSafeDateFormat("yyyy/MM/dd HH:mm:ss")

    @JvmStatic
    fun getSafeDateFormat(pattern: String): SimpleDateFormat {
        var sdfMap = SDF_THREAD_LOCAL.get()
        if (sdfMap == null) {
            sdfMap = LinkedHashMap()
        }
        // A new pattern builds and stores its formatter once per thread; later calls with the same
        // pattern reuse it.
        var sdf = sdfMap[pattern]
        if (sdf == null) {
            sdf = SimpleDateFormat(pattern)
            sdfMap[pattern] = sdf
        }
        return sdf
    }

    @JvmStatic
    val currentTime: String
        /**
         * 获取现在时间
         *
         * @return 返回字符串格式 yyyy/MM/dd HH:mm:ss
         */
        get() {
            return defaultFormat.format(Date())
        }

    /**
     * 获取现在时间
     *
     * @param format 时间格式
     * @return 返回字符串格式
     */
    @JvmStatic
    fun getCurrentTime(format: SimpleDateFormat): String {
        return format.format(Date())
    }

    @JvmStatic
    fun getTimeMills(strTime: String?): Long {
        // Null, empty and unparseable input all give 0.
        if (strTime.isNullOrEmpty()) return 0
        var result: Long = 0
        try {
            result = defaultFormat.parse(strTime).time
        } catch (ignore: ParseException) {
        }
        return result
    }

    /**
     * 获取时间差（秒），都小于0，返回0
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    @JvmStatic
    fun getExpendSecond(startTime: String?, endTime: String?): Int {
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) return 0
        val t1 = getTimeMills(startTime)
        val t2 = getTimeMills(endTime)
        // A side that fails to parse counts as 0 ms. For example, 90500 ms apart gives 90 after
        // integer division, and an end before the start gives 0.
        val tempResult = t2 - t1
        return if (tempResult < 0) 0 else (tempResult / 1000).toInt()
    }

    /**
     * 获取时间差（天），都小于0，返回0
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    @JvmStatic
    fun getExpendDays(startTime: String?, endTime: String?): Int {
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) return 0
        val t1 = getTimeMills(startTime)
        val t2 = getTimeMills(endTime)
        val tempResult = t2 - t1
        // The division gives whole days and truncates: 172800000 ms gives 2, while 86399999 ms
        // gives 0.
        return if (tempResult < 0) 0 else (tempResult / 24 / 60 / 60 / 1000).toInt()
    }

    /**
     * 判断是否是今天
     *
     * @param time 格式：yyyy/MM/dd HH:mm:ss
     * @return true:今天，false:不是今天
     */
    fun isToday(time: String?): Boolean {
        return isToday(string2Second(time, defaultFormat))
    }

    /**
     * 判断是否是今天
     *
     * @param time   时间字符串
     * @param format 时间格式
     * @return true:今天，false:不是今天
     */
    fun isToday(time: String?, format: DateFormat?): Boolean {
        return isToday(string2Second(time, format))
    }

    /**
     * 判断是否是今天
     *
     * @return true:今天，false:不是今天
     */
    fun isToday(date: Date): Boolean {
        return isToday(date.time)
    }

    /**
     * 判断是否是今天
     *
     * @param millis 毫秒数
     * @return true:今天，false:不是今天
     */
    fun isToday(millis: Long): Boolean {
        val todayStart = weeOfToday
        // The window is half-open and 86400000 ms long, starting at local midnight. A failed parse
        // returns -1, which falls before it and so reads as not today.
        return millis >= todayStart && millis < todayStart + 86400000
    }

    /**
     * 得到今天 0时0分0秒0毫秒
     *
     * @return 毫秒数
     */
    private val weeOfToday: Long
        get() {
            // Calendar.getInstance uses the default time zone, so midnight follows the device
            // setting.
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.MILLISECOND] = 0
            return cal.timeInMillis
        }

    /**
     * 把时间转化成毫秒数
     *
     * @param time 格式 yyyy/MM/dd HH:mm:ss
     * @return 如果解析失败，返回-1
     */
    fun string2Second(time: String?): Long {
        return string2Second(time, defaultFormat)
    }

    /**
     * 把时间转化成毫秒数
     *
     * @param time    时间字符串
     * @param pattern 时间格式
     * @return 如果解析失败，返回-1
     */
    fun string2Second(time: String?, pattern: String?): Long {
        // A null pattern throws NullPointerException here, before any parsing.
        return string2Second(time, getSafeDateFormat(pattern!!))
    }

    /**
     * 把时间转化成毫秒数
     *
     * @param time   时间字符串
     * @param format 时间格式
     * @return 如果解析失败，返回-1
     */
    fun string2Second(time: String?, format: DateFormat?): Long {
        var second = -1L
        if (time != null) {
            try {
                // A null format leaves the result at -1. Only ParseException is caught, so other
                // exceptions from the format reach the caller.
                second = format?.parse(time)?.time ?: second
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return second
    }
}
