package app.date2

import java.util.Calendar

/** Day boundaries in the device's time zone. */
class DateUtil private constructor() {

    companion object {
        @JvmStatic
        val instance: DateUtil by lazy { DateUtil() }
    }

    /** The start of the current day (00:00:00.000, local time), in milliseconds. */
    fun startOfDay(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
