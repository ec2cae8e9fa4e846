/*
 * Formats a millisecond time as a year-month-day string and gives the last second of the current
 * server-time day. Both helpers defer to a Robust patch when one is installed.
 */
package com.dradenor.calrevan.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.prefs.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatDate(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time), "yyyy-MM-dd"}, null, changeQuickRedirect, true, 16269, new Class[]{Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Date date = new Date(time);
        // Uses the device's default locale and time zone, so the same instant can give different
        // days on different devices.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static long endOfTodayMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16265, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long nowTimeMills = TimeUtils.getServerTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTimeMills);
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Milliseconds keep
        // their current value, so the result falls between 23:59:59.000 and 23:59:59.999.
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        return calendar.getTimeInMillis();
    }
}
