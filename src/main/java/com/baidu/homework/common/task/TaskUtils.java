package com.baidu.homework.common.task;

/**
 * Runs workers on background threads, or posts them to the main thread.
 */
public final class TaskUtils {

    private TaskUtils() {
    }

    /** Work whose result is computed in the background and handed to {@link #post} on the main thread. */
    public abstract static class AsyncWorker<T> extends BackgroundExecutor.Task<T> {
    }

    public static void execute(Runnable worker) {
        BackgroundExecutor.execute(worker);
    }

    public static void doWork(Runnable worker) {
        BackgroundExecutor.execute(worker);
    }

    public static <T> void runTask(AsyncWorker<T> worker) {
        BackgroundExecutor.execute(worker);
    }

    public static void postDelayed(Runnable worker, long delayMillis) {
        BackgroundExecutor.postDelayed(worker, delayMillis);
    }
}
