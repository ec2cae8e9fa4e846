/*
 * Routes old-style log calls to a TagLogger with the fixed tag "old_log", turning nulls and
 * throwables into readable text first.
 */
package com.baidu.homework.livecommon.params;

import android.util.Log;

import com.syronix.common.logger.TagLogger;

@Deprecated
public class LegacyLogHelper {
    private static TagLogger logger = new TagLogger(
        "LogcatHelper", true
    );

    public static void logInfo(Object msg) {
        // Info messages are written at warn level.
        logger.warn("old_log", toLogString(msg));
    }

    public static void logDebug(Object msg) {
        // Debug messages are written at error level.
        logger.error("old_log", toLogString(msg));
    }

    public static void logWithThreadInfo(String msg) {
        logger.error("old_log", String.format("ThreadInfo %s[%s];",
            Thread.currentThread().getName(),
            Thread.currentThread().getId()) + msg
        );
    }

    public static void logError(String msg, Throwable t) {
        logger.errorWithData("old_log", msg, t);
    }

    /**
     * A null message becomes a fixed placeholder, and a Throwable becomes its full stack trace.
     */
    private static String toLogString(Object msg) {
        if (msg == null) {
            return "Log with null Object";
        }
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return msg.toString();
    }
}
