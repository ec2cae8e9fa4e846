/*
 * Sends each line two ways: printLog writes it to the Android system log at the priority its level
 * letter maps to, then hands it to LogManager, which copies it to the running log sessions. The
 * object and throwable variants only build the message text before calling printLog.
 */
package com.syronix.common.logger.config;

import android.util.Log;

/** Prints a line to the system log at its level ("v", "d", "i", "w", "e") and hands it to the running log sessions. */
public final class Logger {

    private Logger() {
    }

    public static void printLog(String level, String tag, String key, String value) {
        // A null value becomes an empty message. A null or empty key is left out of the system-log
        // line, but dispatch still gets the key on its own, because sessions match their sub tags
        // against it.
        String message = value == null ? "" : value;
        Log.println(priority(level), tag, key == null || key.length() == 0 ? message : key + " " + message);
        LogManager.getInstance().dispatch(level, tag, key, message);
    }

    public static void printLogWithObject(String level, String tag, String key, String value, Object data) {
        printLog(level, tag, key, value + " " + (data instanceof Throwable ? Log.getStackTraceString((Throwable) data) : String.valueOf(data)));
    }

    public static void printThrowable(String level, String tag, String key, Throwable throwable) {
        printLog(level, tag, key, Log.getStackTraceString(throwable));
    }

    private static int priority(String level) {
        if ("v".equals(level)) {
            return Log.VERBOSE;
        }
        if ("d".equals(level)) {
            return Log.DEBUG;
        }
        if ("i".equals(level)) {
            return Log.INFO;
        }
        if ("w".equals(level)) {
            return Log.WARN;
        }
        // Any other level, including null or an upper-case letter such as "E", is printed as
        // ERROR.
        return Log.ERROR;
    }
}
