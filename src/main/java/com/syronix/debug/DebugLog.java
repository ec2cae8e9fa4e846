package com.syronix.debug;

import android.util.Log;

/**
 * Debug messages of the hybrid container (page loads, preloading, activity teardown), written to
 * the log at debug level.
 */
public final class DebugLog {
    private static final String TAG = "HybridDebug";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
