package com.baidu.homework.common.task;

import android.os.Handler;
import android.os.Looper;

public class BackgroundExecutor {

    private static volatile Handler handler;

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
}
