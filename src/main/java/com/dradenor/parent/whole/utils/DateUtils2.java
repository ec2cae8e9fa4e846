/*
 * Tells whether an epoch-millisecond timestamp falls on today's calendar date in the device's
 * default time zone and locale calendar.
 */
package com.dradenor.parent.whole.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        new SimpleDateFormat("yyyy-MM");
    }

    public static boolean isSameDay(long time) {
        // When a Robust patch redirect handles this method, its Boolean result is returned and the
        // body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 31450, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        long timeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Fields 5, 2 and 1 are Calendar.DAY_OF_MONTH, MONTH and YEAR, and all three must match,
        // so the same day of a different month or year gives false.
        return calendar.get(5) == c.get(5) && calendar.get(2) == c.get(2) && calendar.get(1) == c.get(1);
    }
}
