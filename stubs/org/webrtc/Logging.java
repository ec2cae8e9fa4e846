package org.webrtc;

import android.util.Log;

/**
 * Stand-in for WebRTC's logging (org.webrtc is not served): messages go to the Android log once
 * debug output is enabled, from the given severity up.
 */
public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Severity minSeverity = Severity.LS_NONE;

    public static void enableLogToDebugOutput(Severity severity) {
        minSeverity = severity;
    }

    public static void d(String tag, String message) {
        if (Severity.LS_INFO.compareTo(minSeverity) >= 0) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (Severity.LS_WARNING.compareTo(minSeverity) >= 0) {
            Log.w(tag, message);
        }
    }
}
