/*
 * Date helpers that read the day of year and month from the server clock in TimeUtils rather than
 * the device clock, format timestamps with a caller's pattern, and name weekdays in Chinese. Each
 * static method first offers the call to a Robust patch proxy and returns the patched result when
 * that proxy reports support.
 */
package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.prefs.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class DateUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取当前是本年的第几天
     *
     * @return int 天数
     */
    public static int getDayOfYear() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30276,
                new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        Calendar instance = Calendar.getInstance();
        // Server time replaces System.currentTimeMillis here, but the Calendar still uses the
        // device's default time zone.
        instance.setTimeInMillis(TimeUtils.getServerTimeMillis());
        // Counts from 1, e.g. 1 on January 1 and 365 or 366 on December 31.
        return instance.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取当前月份（从0-11）
     *
     * @return int 月份
     */
    public static int getMonth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30277,
                new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(TimeUtils.getServerTimeMillis());
        // Zero-based like Calendar, so March yields 2.
        return instance.get(Calendar.MONTH);
    }

    public static String formatDate(long j, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), str}, null, changeQuickRedirect, true,
                30282, new Class[]{Long.TYPE, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class, e.g.
        // formatDate(0, "yyyy") gives "1970" in zones at or east of UTC.
        return new SimpleDateFormat(str, Locale.getDefault()).format(new Date(j));
    }

    public static String getChineseWeekday(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 30283,
                new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, read in the default time zone.
        switch (instance.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                return "周日";
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
            // DAY_OF_WEEK yields only 1 to 7, so this branch just completes the switch.
            default:
                return "";
        }
    }

}
