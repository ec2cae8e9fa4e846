package com.baidu.homework.activity.live.calendar.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.baidu.homework.common.preference.LiveSaleWorkPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

/**
 * Writes a course's lessons into the system calendar (events with a reminder) and keeps the
 * course marks: "courseId_eventId" for each written event and "courseId" + "courseId" for the
 * marked course, in the live course mark preference.
 */
public final class CalendarHelper {
    private static final String COURSE_MARK_SUFFIX = "courseId";

    private CalendarHelper() {
    }

    /** Whether the course's lessons were added to the calendar. */
    public static boolean isCourseMarked(int courseId) {
        return PrefsHelper.getStringSet(LiveSaleWorkPreference.KEY_LIVE_COURSE_MARK).contains(courseId + COURSE_MARK_SUFFIX);
    }

    /** The first calendar of the device's accounts, or -1 when there is none. */
    public static long getCalendarId(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /** Inserts the event (times in milliseconds) into the calendar; its id, or -1 when it failed. */
    public static long addEvent(String title, long start, long end, long calendarId, ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        try {
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            return uri == null ? -1 : ContentUris.parseId(uri);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Adds an alert the given minutes before the event. */
    public static void addReminder(long eventId, long minutes, ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.MINUTES, minutes);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        try {
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Deletes the course's events from the calendar and drops its marks. */
    public static void removeCourseEvents(int courseId, Activity activity) {
        Set<String> marks = PrefsHelper.getStringSet(LiveSaleWorkPreference.KEY_LIVE_COURSE_MARK);
        String eventPrefix = courseId + "_";
        HashSet<String> kept = new HashSet<>();
        for (Iterator<String> it = marks.iterator(); it.hasNext(); ) {
            String mark = it.next();
            if (mark.startsWith(eventPrefix)) {
                try {
                    long eventId = Long.parseLong(mark.substring(eventPrefix.length()));
                    activity.getContentResolver().delete(
                            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!mark.equals(courseId + COURSE_MARK_SUFFIX)) {
                kept.add(mark);
            }
        }
        PrefsHelper.setStringSet(LiveSaleWorkPreference.KEY_LIVE_COURSE_MARK, kept);
    }
}
