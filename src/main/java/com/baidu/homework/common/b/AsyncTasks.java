package com.baidu.homework.common.b;

import android.os.Handler;

import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.task.TaskUtils;

/**
 * Short-named task access: a(worker) computes in the background and posts the result to the main
 * thread; a() is the main thread's handler.
 */
public final class AsyncTasks {

    private AsyncTasks() {
    }

    /** A worker of this access: work() in the background, post(result) on the main thread. */
    public abstract static class a_2<T> extends TaskUtils.AsyncWorker<T> {
    }

    public static <T> void a(a_2<T> worker) {
        TaskUtils.runTask(worker);
    }

    public static Handler a() {
        return BackgroundExecutor.getHandler();
    }
}
