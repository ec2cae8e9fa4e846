/*
 * Logs under one tag. Each level method first builds its text with format, then hands it to
 * println, which writes it to android.util.Log at that level's priority. The logger classes with
 * short or alternate names (TagLogger, BaseLogger, CommonLog, LogHelper) extend this class and
 * reach these methods.
 */
package com.baidu.homework.common.log;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * A logger bound to one tag: every level goes to android.util.Log under that tag. A message with
 * arguments is a java.util.Formatter format; one without is logged as it stands.
 */
public class Logger {

    public final String tag;

    public Logger(String tag) {
        // A null tag becomes "", so println never passes a null tag.
        this.tag = tag == null ? "" : tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        // Without arguments the text is returned unformatted, so a stray % cannot throw: "50%"
        // logs as "50%".
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A pattern that doesn't fit its arguments still logs: ("%d", "x") gives "%d [x]".
            return format + " " + Arrays.toString(args);
        }
    }

    /** Logs the message at the given android.util.Log priority. */
    public void println(int priority, String message) {
        Log.println(priority, tag, message == null ? "null" : message);
    }

    public void debug(String format, Object... args) {
        println(Log.DEBUG, format(format, args));
    }

    public void d(String format, Object... args) {
        println(Log.DEBUG, format(format, args));
    }

    public void print(String message) {
        // Skips format, so the message logs as it stands, even with % in it.
        println(Log.DEBUG, message);
    }

    public void log(String message) {
        println(Log.DEBUG, message);
    }

    public void info(String format, Object... args) {
        println(Log.INFO, format(format, args));
    }

    public void error(String format, Object... args) {
        println(Log.ERROR, format(format, args));
    }

    public void error(Throwable throwable, String format, Object... args) {
        println(Log.ERROR, format(format, args) + "\n" + Log.getStackTraceString(throwable));
    }

    public void logThrowable(Throwable throwable, String message) {
        // No arguments are passed, so the message is logged unformatted.
        error(throwable, message);
    }
}
