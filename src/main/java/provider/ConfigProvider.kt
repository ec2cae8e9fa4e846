package provider

import java.util.Calendar

/** The date check of the tracker's launch report (com.dradenor.doraemon.tracker.StartupTask). */
object ConfigProvider {

    /** Whether both calendars fall on the same calendar day: same era, year and day of the year. */
    @JvmStatic
    fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean =
        cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
            cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
}
