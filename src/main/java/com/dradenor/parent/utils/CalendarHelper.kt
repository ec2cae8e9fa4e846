/*
 * Opens the device calendar's new-event screen with fields filled in, rather than writing to the
 * calendar provider itself. addEvent builds an ACTION_INSERT intent on the events URI, adds begin
 * and end times only when given, and its Boolean reports whether a screen was started.
 */
package com.dradenor.parent.utils

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object CalendarHelper {

    //使用系统Intent直接调转系统日历
    fun addEvent(
            context: Context,
            eventTitle: String,
            startTime: Long? = null,
            endTime: Long? = null,
            eventLocation: String = "",
            eventDesc: String = "",
            isAllDay: Boolean = false
    ): Boolean {
        try {
            val intent = Intent(Intent.ACTION_INSERT)
            intent.setData(CalendarContract.Events.CONTENT_URI)
            intent.putExtra(CalendarContract.Events.TITLE, eventTitle)
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventLocation)
            intent.putExtra(CalendarContract.Events.DESCRIPTION, eventDesc)
            intent.putExtra(CalendarContract.Events.ALL_DAY, isAllDay)
            startTime?.let {
                val start = Calendar.getInstance()
                start.time = Date(it)
                // Rebuilding from year down to second in the default time zone drops the
                // milliseconds, so 1000123 ms becomes 1000000 ms.
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, GregorianCalendar(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start[Calendar.DAY_OF_MONTH], start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start[Calendar.SECOND]).timeInMillis)
            }
            endTime?.let {
                val calendar = Calendar.getInstance()
                calendar.time = Date(it)
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar[Calendar.DAY_OF_MONTH], calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar[Calendar.SECOND]).timeInMillis)
            }
            val packageManager = context.packageManager
            // A null from resolveActivity means no installed app accepts the insert intent, so
            // false is returned instead of starting an activity nobody handles.
            if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                context.startActivity(intent)
            } else {
                return false
            }
        } catch (e: Throwable) {
            return false
        }
        // True means only that the editor was launched; whether the event gets saved is left to
        // the user.
        return true
    }

}
