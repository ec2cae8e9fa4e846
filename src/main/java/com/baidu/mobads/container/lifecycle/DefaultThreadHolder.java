/*
 * Lazily starts one shared background HandlerThread and a Handler on its looper, using
 * double-checked locking on the class so concurrent first callers create them only once.
 */
package com.baidu.mobads.container.lifecycle;

import android.os.Handler;
import android.os.HandlerThread;

public class DefaultThreadHolder {

    private static volatile HandlerThread thread;
    private static volatile Handler handler;

    public static HandlerThread getThread() {
        HandlerThread handlerThread;
        if (thread == null) {
            synchronized (DefaultThreadHolder.class) {
                if (thread == null) {
                    HandlerThread newThread = new HandlerThread("default_godeye_thread");
                    newThread.start();
                    // handler is written before the volatile thread field, so a caller that sees
                    // thread non-null also sees handler set.
                    handler = new Handler(newThread.getLooper());
                    thread = newThread;
                }
                handlerThread = thread;
            }
            return handlerThread;
        }
        return thread;
    }

    public static Handler getHandler() {
        if (handler == null) {
            getThread();
        }
        return handler;
    }
}
