package com.syronix.task;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread through its Looper. */
public class MainThreadExecutor implements TaskExecutor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable task) {
        handler.post(task);
    }

    @Override
    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    @Override
    public void remove(Runnable task) {
        handler.removeCallbacks(task);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
