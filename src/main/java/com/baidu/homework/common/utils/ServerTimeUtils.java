package com.baidu.homework.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ServerTimeUtils {

    /** Milliseconds since the epoch, as the requests sign them. */
    public static long getServerTime() {
        return System.currentTimeMillis();
    }

    public static long getServerTimeMillis() {
        return getServerTime();
    }

    public static long currentTime() {
        return getServerTime();
    }

    public static long currentTimeMillis() {
        return getServerTime();
    }

    public static long getCurrentTime() {
        return getServerTime();
    }

    public static long getCurrentTimeMillis() {
        return getServerTime();
    }

    public static Date getServerDate() {
        return new Date(getServerTime());
    }

    /** True when both times (milliseconds) fall on the same calendar day of this device's time zone. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** The day of the time (milliseconds) as yyyy-MM-dd. */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The number with at least two digits, e.g. 7 as "07". */
    public static String formatTwoDigits(long value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
