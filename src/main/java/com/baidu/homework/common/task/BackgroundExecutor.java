package com.baidu.homework.common.task;

import android.os.Handler;
import android.os.Looper;

import task.TaskExecutor;

/**
 * Runs work on background threads (those of {@link TaskExecutor}) and posts work to the main
 * thread's handler.
 */
public class BackgroundExecutor {

    private static volatile Handler handler;

    /**
     * Work whose result ({@link #work()}, on a background thread) is handed to {@link #post} on the
     * main thread.
     */
    public abstract static class Task<T> implements Runnable {

        public abstract T work();

        public abstract void post(T result);

        @Override
        public void run() {
            final T result = work();
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    post(result);
                }
            });
        }
    }

    /** A handler on the main thread, for results that the UI receives. */
    public static Handler getHandler() {
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    /** Runs the work on a background thread. */
    public static void execute(Runnable work) {
        TaskExecutor.execute(work);
    }

    /** Runs the work on a background thread once the delay in milliseconds has passed. */
    public static void execute(final Runnable work, long delayMillis) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.execute(work);
            }
        }, delayMillis);
    }

    /** Posts the work to the main thread. */
    public static void post(Runnable work) {
        getHandler().post(work);
    }

    /** Posts the work to the main thread after the delay in milliseconds. */
    public static void postDelayed(Runnable work, long delayMillis) {
        getHandler().postDelayed(work, delayMillis);
    }

    /** Takes posted work that has not run yet off the main thread's queue. */
    public static void cancel(Runnable work) {
        getHandler().removeCallbacks(work);
    }
}
