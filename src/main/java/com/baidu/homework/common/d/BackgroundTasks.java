package com.baidu.homework.common.d;

import com.baidu.homework.common.task.BackgroundExecutor;

/**
 * Short-named task access: a(worker) runs it in the background, a(worker, then) runs the second on
 * the main thread once the first is done, a(work, delay) posts to the main thread after the delay,
 * b(work) posts to the main thread and c(work) takes posted work off the queue.
 */
public final class BackgroundTasks {

    private BackgroundTasks() {
    }

    public static void a(BackgroundWorker worker) {
        BackgroundExecutor.execute(worker);
    }

    public static void a(BackgroundWorker worker, BackgroundWorker then) {
        task.TaskExecutor.execute(worker, then);
    }

    public static void a(Runnable work, int delayMillis) {
        BackgroundExecutor.postDelayed(work, delayMillis);
    }

    public static void b(Runnable work) {
        BackgroundExecutor.post(work);
    }

    public static void c(Runnable work) {
        BackgroundExecutor.cancel(work);
    }
}
