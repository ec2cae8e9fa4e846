package com.netease.nis.basesdk;

import android.util.Log;

/**
 * Stands in for NetEase Yidun's base SDK logger (carrier one-key sign-in; not served): writes to
 * the Android log.
 */
public final class Logger {
    private static final String TAG = "QuickLogin";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
