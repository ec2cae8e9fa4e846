/*
 * Turns a message timestamp into a relative label measured against server time. The label is just
 * now, minutes ago, today, yesterday, or a date, with the year shown only when it differs from the
 * server's current year.
 */
package com.dradenor.parent.user;

import com.baidu.homework.common.utils.ServerTimeUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MessageUtil {
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat DATE_FORMAT_WITH_YEAR = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static String formatMessageTime(long t) {
        // 秒级时间戳转换为毫秒
        if (String.valueOf(t).length() < 13) {
            t = t * 1000;
        }
        long currentTiem = ServerTimeUtils.getServerDate().getTime();
        long time = (currentTiem - t) / 1000;
        long dur = time / 60;
        // Differences up to 60 s show as just now, including future timestamps with negative
        // differences. For example, 150 s gives dur 2 and the minutes-ago string.
        if (time <= 60) {
            return "刚刚";
        } else if (dur < 60) {
            return BaseApplication.getApplication().getString(R.string.n_minitue_ago, dur);
        } else if (ServerTimeUtils.isSameDay(currentTiem, t)) {
            return "今天 " + TIME_FORMAT.format(new Date(t));
        } else if (ServerTimeUtils.isSameDay(currentTiem - 24 * 3600 * 1000, t)) {
            return "昨天 " + TIME_FORMAT.format(new Date(t));
        } else {
            // Calendar compares years in the device's default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(t);
            int messageYear = calendar.get(Calendar.YEAR);
            calendar.setTimeInMillis(currentTiem);
            int currentYear = calendar.get(Calendar.YEAR);
            if (messageYear == currentYear) {
                return DATE_FORMAT.format(new Date(t));
            } else {
                return DATE_FORMAT_WITH_YEAR.format(new Date(t));
            }
        }
    }
}
