/*
 * Sits in front of the process's default uncaught-exception handler and swallows a few known
 * crashes. Every other exception goes on to the handler that was in place before. init must record
 * that earlier handler before installing this one; if there was none, unmatched exceptions reach
 * no handler. Three cases are dropped: a TimeoutException on the FinalizerWatchdogDaemon thread, a
 * SQLiteFullException reporting a full disk or a failed rollback, and a SecurityException about
 * the ACCESS_NETWORK_STATE permission. The last two are logged.
 */
package com.dradenor.parent.base;

import android.database.sqlite.SQLiteFullException;
import android.util.Log;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.concurrent.TimeoutException;

public final class HookExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final HookExceptionHandler INSTANCE = new HookExceptionHandler();
    private static Thread.UncaughtExceptionHandler defaultCrashHandler;

    private HookExceptionHandler() {
    }

    public final void init() {
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uncaughtException(Thread thread, Throwable throwable) {
        // A finalizer that runs too long makes the watchdog daemon throw a TimeoutException. Only
        // that pairing of thread name and exception type is ignored, and it is not logged.
        if (Intrinsics.areEqual("FinalizerWatchdogDaemon", thread != null ? thread.getName() : null)) {
            if (throwable instanceof TimeoutException) {
                return;
            }
        }

        if (throwable instanceof SQLiteFullException) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter((Writer) sw);
            try {
                // Matching is done on the printed stack trace, which includes the message and any
                // causes, so text from a nested cause also matches.
                throwable.printStackTrace(pw);
                String stackTrace = sw.toString();
                if (StringsKt.contains((CharSequence) stackTrace, (CharSequence) "database or disk is full (code 13)", false) || StringsKt.contains((CharSequence) stackTrace, (CharSequence) "cannot rollback", false)) {
                    Log.e("HookExceptionHandler", stackTrace);
                    return;
                }
            } catch (Exception e) {
            } finally {
                pw.close();
            }
        } else if (throwable instanceof SecurityException) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter((Writer) sw);
            try {
                throwable.printStackTrace(pw);
                String stackTrace = sw.toString();
                if (StringsKt.contains((CharSequence) stackTrace, (CharSequence) "current process has android.permission.ACCESS_NETWORK_STATE", false)) {
                    Log.e("HookExceptionHandler", stackTrace);
                    return;
                }
            } catch (Exception e) {
            } finally {
                pw.close();
            }
        }

        // Anything not matched above, including a matching exception type with other text, goes to
        // the handler saved by init.
        if (defaultCrashHandler != null) {
            defaultCrashHandler.uncaughtException(thread, throwable);
        }
    }
}
