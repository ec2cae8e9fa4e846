package auth.util;

import android.util.Log;

/** The player's log: each line goes to the Android log under its own tag. */
public final class AppLog {
    private static final String TAG = "AppLog";

    private AppLog() {
    }

    /** Whether debug lines are logged (the Android log's level for this log's tag). */
    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
