package com.dradenor.parent.utils

import java.util.Calendar

object TimeUtils {

    /** The start of today (00:00:00.000) in the device's time zone, in epoch milliseconds. */
    @JvmStatic
    fun getLocalTodayZeroTimeMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
