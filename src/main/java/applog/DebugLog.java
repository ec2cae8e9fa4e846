package applog;

import android.util.Log;

/**
 * Debug messages of the app-state checks, written to the log at debug level.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
