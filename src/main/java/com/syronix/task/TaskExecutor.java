package com.syronix.task;

/** Runs tasks on its thread: now, after a delay, or not at all once removed. */
public interface TaskExecutor {

    void post(Runnable task);

    void postDelayed(Runnable task, long delayMillis);

    void remove(Runnable task);
}
