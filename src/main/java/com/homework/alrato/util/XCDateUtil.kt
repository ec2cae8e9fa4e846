package com.homework.alrato.util

import java.util.Calendar

/** Dates for the ad log's parameters. */
object XCDateUtil {

    /** The epoch second at which today began on this device's clock. */
    fun getAppTodayEpochSecond(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis / 1000
    }
}
