package util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Debug messages of the modules and their statistics events (handed to analytics.Analytics).
 */
public final class Logger2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "Logger2";

    private Logger2() {
    }

    public static void log(String message) {
        Log.d(TAG, message == null ? "null" : message);
    }

    /** A statistics event with its key/value pairs. */
    public static void logEvent(String event, String... pairs) {
        analytics.Analytics.logEvent(event, pairs);
    }
}
