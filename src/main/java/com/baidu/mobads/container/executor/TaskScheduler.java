/*
 * Process-wide singleton that routes runnables and ManagedTasks to pools picked by an integer
 * type, and runs delayed or periodic ManagedTasks on a scheduled pool. Three pools and the
 * scheduled pool are built in the constructor; the extra pool is built on first use. For
 * ManagedTasks it stamps the schedule time before handing the task over and stores the returned
 * future on the task, which cancel, isDone and the timing getters rely on. Failures are swallowed,
 * or only logged in execute.
 */
package com.baidu.mobads.container.executor;

import com.baidu.mobads.container.util.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    private static final String TAG = "TaskScheduler";

    public interface ExecutorType {

        int TYPE_SINGLE = 1;

        int TYPE_FIXED = 2;

        int TYPE_WORK = 3;

        int TYPE_EXTRA = 4;
    }

    private static volatile TaskScheduler instance;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to threads
     * that skip the lock.
     */
    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    private ThreadPoolExecutor singleThreadPool;

    private ThreadPoolExecutor fixedThreadPool;

    private ThreadPoolExecutor workPool;

    // Created lazily on first use of TYPE_EXTRA.
    private ThreadPoolExecutor extraPool;

    private ScheduledThreadPoolExecutor scheduledPool;

    private TaskScheduler() {
        initPools();
    }

    /**
     * The single pool grows on demand with a synchronous queue; the fixed pool keeps 3 threads
     * alive; the work pool has 6 threads that may exit when idle; the scheduled pool has 3 core
     * threads.
     */
    private void initPools() {
        singleThreadPool = ThreadPoolFactory.newPool(1);

        fixedThreadPool = ThreadPoolFactory.newFixedPool(3, false);

        workPool = ThreadPoolFactory.newFixedPool(6, true);

        scheduledPool = ThreadPoolFactory.newScheduledPool(3);

    }

    public void execute(Runnable runnable) {
        execute(runnable, ExecutorType.TYPE_SINGLE);
    }

    /**
     * Null runnables are ignored, and an unknown type falls back to the fixed pool.
     */
    public void execute(Runnable runnable, int type) {
        if (runnable != null) {
            try {
                switch (type) {
                    case ExecutorType.TYPE_SINGLE:
                        singleThreadPool.submit(runnable);
                        return;
                    case ExecutorType.TYPE_FIXED:

                        fixedThreadPool.submit(runnable);
                        return;
                    case ExecutorType.TYPE_WORK:
                        workPool.submit(runnable);
                        return;
                    case ExecutorType.TYPE_EXTRA:
                        // Extra pool: one thread, allowed to exit when idle.
                        if (extraPool == null) {
                            extraPool = ThreadPoolFactory.newFixedPool(1, true);
                        }
                        extraPool.submit(runnable);
                        return;
                    default:
                        fixedThreadPool.submit(runnable);
                        return;
                }
            } catch (Throwable e) {
                LogUtils.getInstance().log(e.getMessage());
            }
        }
    }

    /**
     * If the scheduled pool is missing or shut down, nothing is scheduled and the task keeps no
     * future, so cancel has no effect.
     */
    public void schedule(ManagedTask task, long delay, TimeUnit timeUnit) {
        if (task != null) {
            if (scheduledPool != null && !scheduledPool.isShutdown()) {
                try {
                    task.setScheduleTime(System.currentTimeMillis());
                    task.setFuture(scheduledPool.schedule(task, delay, timeUnit));
                } catch (Throwable e) {
                }
            }
        }
    }

    public void submitTask(ManagedTask task, int type) {
        if (task != null) {
            try {
                task.setScheduleTime(System.currentTimeMillis());
                // submitTo yields null for a missing or shut-down pool, and that null is stored on
                // the task as its future.
                FutureTask future = null;
                switch (type) {
                    case ExecutorType.TYPE_SINGLE:
                        future = submitTo(singleThreadPool, task);
                        break;
                    case ExecutorType.TYPE_FIXED:
                        future = submitTo(fixedThreadPool, task);
                        break;
                    case ExecutorType.TYPE_WORK:
                        future = submitTo(workPool, task);
                        break;
                    case ExecutorType.TYPE_EXTRA:
                        if (extraPool == null) {
                            extraPool = ThreadPoolFactory.newFixedPool(1, true);
                        }
                        future = submitTo(extraPool, task);
                        break;
                    default:
                        future = submitTo(fixedThreadPool, task);
                        break;
                }
                task.setFuture(future);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Each periodic run calls execute, so the task posts a result to the main thread once per
     * period.
     */
    public void scheduleAtFixedRate(ManagedTask task, long delay, long period, TimeUnit timeUnit) {
        if (task != null) {
            if (scheduledPool != null && !scheduledPool.isShutdown()) {
                try {
                    task.setScheduleTime(System.currentTimeMillis());
                    task.setFuture(scheduledPool.scheduleAtFixedRate(task, delay, period, timeUnit));
                } catch (Throwable e) {
                }
            }
        }
    }

    private FutureTask submitTo(ThreadPoolExecutor executor, ManagedTask task) {
        if (executor == null || executor.isShutdown()) {
            return null;
        }
        // ThreadPoolExecutor.submit returns a FutureTask, which is why the cast holds.
        return (FutureTask) executor.submit(task);
    }
}
