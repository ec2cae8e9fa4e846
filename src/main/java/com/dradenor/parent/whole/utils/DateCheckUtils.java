package com.dradenor.parent.whole.utils;

import java.util.Calendar;

/**
 * Whether a stored time falls on today's date (the guides and new-result tips show once a day).
 */
public final class DateCheckUtils {

    private DateCheckUtils() {
    }

    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
