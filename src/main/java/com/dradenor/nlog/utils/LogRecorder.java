package com.dradenor.nlog.utils;

import android.util.Log;

/**
 * Records what the tracker had to drop or could not send (a kind, the log's name and its text) to
 * the Android log under the kind.
 */
public class LogRecorder {

    private static final LogRecorder INSTANCE = new LogRecorder();

    public static LogRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String kind, String name, String content) {
        Log.w(kind, name + ": " + content);
    }
}
