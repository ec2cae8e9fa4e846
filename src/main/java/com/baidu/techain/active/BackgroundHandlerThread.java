/*
 * A single handler thread, started lazily, on which tasks are queued through post. getInstance and
 * getHandler both go through ensureStarted under the class lock, so the thread and its Handler are
 * created only once. Priority 10 is Android's background thread priority.
 */
package com.baidu.techain.active;

import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.techain.report.ErrorReporter;

public class BackgroundHandlerThread extends HandlerThread {

    private static BackgroundHandlerThread instance = null;

    private static Handler handler = null;

    private BackgroundHandlerThread() {
        super("BackgroundThread", 10);
    }

    private static void ensureStarted() {
        try {
            if (instance == null) {
                instance = new BackgroundHandlerThread();
                instance.start();
                // getLooper blocks until the new thread has prepared its looper, so the Handler is
                // bound to that thread.
                handler = new Handler(instance.getLooper());
            }
        } catch (Throwable th) {
            ErrorReporter.report();
        }
    }

    public static BackgroundHandlerThread getInstance() {
        BackgroundHandlerThread backgroundHandlerThread;
        synchronized (BackgroundHandlerThread.class) {
            ensureStarted();
            backgroundHandlerThread = instance;
        }
        return backgroundHandlerThread;
    }

    private static Handler getHandler() {
        Handler handler;
        synchronized (BackgroundHandlerThread.class) {
            ensureStarted();
            handler = BackgroundHandlerThread.handler;
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        try {
            // If startup failed, getHandler returns null. The resulting NullPointerException is
            // caught and reported, and the task is dropped.
            getHandler().post(runnable);
        } catch (Throwable th) {
            ErrorReporter.report();
        }
    }
}
