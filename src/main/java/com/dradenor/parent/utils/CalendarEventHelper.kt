/*
 * Opens the system calendar's insert-event screen prefilled with a title and a start time. It
 * returns true only when an activity resolves for the insert intent and is started. It returns
 * false when none resolves or when any Throwable is thrown, including a null startTime reaching
 * the !! operator.
 */
package com.dradenor.parent.utils

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object CalendarEventHelper {

    fun addCalendarEvent(context: Context, title: String?, startTime: Long?, endTime: Long? = null, remindTimes: String = "", description: String = "", showTime: Boolean = true): Boolean {
        try {
            val intent = Intent(Intent.ACTION_INSERT)
            intent.data = CalendarContract.Events.CONTENT_URI
            intent.putExtra(CalendarContract.Events.TITLE, title)
            intent.putExtra("eventLocation", "")
            intent.putExtra("description", "")
            intent.putExtra("allDay", showTime)
            val t = Calendar.getInstance()
            t.time = Date(startTime!!)
            // Rebuilding from calendar fields drops milliseconds; e.g. a start of 12:00:00.750
            // becomes 12:00:00.000 local time.
            val calendar = GregorianCalendar(
                    t.get(Calendar.YEAR), t.get(Calendar.MONTH),
                    t.get(Calendar.DAY_OF_MONTH),
                    t.get(Calendar.HOUR_OF_DAY), t.get(Calendar.MINUTE), t.get(Calendar.SECOND))
            intent.putExtra("beginTime", calendar.timeInMillis)
            val packageManager = context.packageManager
            // Resolving first avoids the exception startActivity throws when no calendar app
            // handles the intent.
            if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                context.startActivity(intent)
                return true
            }
        } catch (t: Throwable) {
            return false
        }
        return false
    }

}
