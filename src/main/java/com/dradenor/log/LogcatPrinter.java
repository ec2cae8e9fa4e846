/*
 * Printer that sends each log line to Android Logcat through Log.println, formatting it first and
 * appending any throwable's stack trace.
 */
package com.dradenor.log;

import android.util.Log;

/**
 * 将日志打印到Logcat中，以{@link android.util.Log}为输出目标
 *
 */

class LogcatPrinter implements Printer {

    static final String PRINTER_NAME = "LogcatPrinter";

    @Override
    public void println(int priority, String tag, String format, Throwable t, Object... args) {
        // Formatting runs only when args is non-empty, so a format holding a literal '%' passes
        // through unchanged.
        if (args != null && args.length > 0) format = String.format(format, args);

        // The stack trace is joined straight onto the message with no separator.
        final String msg = t == null ? format : format + Log.getStackTraceString(t);
        Log.println(priority, tag, msg);
    }

    @Override
    public String name() {
        return PRINTER_NAME;
    }
}
