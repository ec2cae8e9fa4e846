/*
 * Every public form funnels into println with its android.util.Log priority. A form without a
 * throwable passes null, and the throwable-only forms pass an empty format with no args. Printers
 * are fixed at construction and are called one after another on the caller's thread.
 */
package com.dradenor.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every log call, under its tag and android.util.Log priority, to each of its printers.
 * The forms taking only a throwable print its stack trace with no message text.
 */
final class LogDispatcher {

    /**
     * Iteration in println walks a snapshot of this list and takes no lock.
     */
    private final List<Printer> mPrinters = new CopyOnWriteArrayList<>();

    LogDispatcher(Printer... printers) {
        // Printers keep the order they are given in, and println calls them in that order.
        for (Printer printer : printers) {
            mPrinters.add(printer);
        }
    }

    void v(String tag, String format, Object... args) {
        // The null throwable marks the plain form; the second overload of each level passes its
        // throwable through unchanged.
        println(Log.VERBOSE, tag, format, null, args);
    }

    void v(String tag, String format, Throwable t, Object... args) {
        println(Log.VERBOSE, tag, format, t, args);
    }

    void d(String tag, String format, Object... args) {
        println(Log.DEBUG, tag, format, null, args);
    }

    void d(String tag, String format, Throwable t, Object... args) {
        println(Log.DEBUG, tag, format, t, args);
    }

    void i(String tag, String format, Object... args) {
        println(Log.INFO, tag, format, null, args);
    }

    void i(String tag, String format, Throwable t, Object... args) {
        println(Log.INFO, tag, format, t, args);
    }

    void w(String tag, String format, Object... args) {
        println(Log.WARN, tag, format, null, args);
    }

    void w(String tag, String format, Throwable t, Object... args) {
        println(Log.WARN, tag, format, t, args);
    }

    void w(String tag, Throwable t) {
        // The empty format with no args leaves the printer only the throwable; e and wtf below do
        // the same.
        println(Log.WARN, tag, "", t);
    }

    void e(String tag, String format, Object... args) {
        println(Log.ERROR, tag, format, null, args);
    }

    void e(String tag, String format, Throwable t, Object... args) {
        println(Log.ERROR, tag, format, t, args);
    }

    void e(String tag, Throwable t) {
        println(Log.ERROR, tag, "", t);
    }

    void wtf(String tag, String format, Object... args) {
        println(Log.ASSERT, tag, format, null, args);
    }

    void wtf(String tag, String format, Throwable t, Object... args) {
        println(Log.ASSERT, tag, format, t, args);
    }

    void wtf(String tag, Throwable t) {
        println(Log.ASSERT, tag, "", t);
    }

    private void println(int priority, String tag, String format, Throwable t, Object... args) {
        // A printer that throws ends the loop, so the printers after it miss that line.
        for (Printer printer : mPrinters) {
            printer.println(priority, tag, format, t, args);
        }
    }
}
