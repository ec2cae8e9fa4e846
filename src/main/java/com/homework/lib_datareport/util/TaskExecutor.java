/*
 * Runs report work off the calling thread on one process-wide ThreadPoolExecutor, which is created
 * on the first submit.
 */
package com.homework.lib_datareport.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 类描述：数据上报的后台任务执行类
 */
public class TaskExecutor {

    private ExecutorService executor;

    private TaskExecutor() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // With zero core threads, tasks wait in the 1000-slot queue and a single worker drains
        // them. Extra workers, up to cpuCount + 1, start only once the queue is full; past that,
        // the oldest queued task is dropped for the new one. Idle workers exit after 60 seconds.
        executor = new ThreadPoolExecutor(0, cpuCount + 1,
                60L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(1000),
                threadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Names threads #1, #2 and so on from a shared counter and runs them at maximum priority.
     */
    private final static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "CommonDataReport AsyncThreadTask #" + threadCounter.getAndIncrement());
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };

    private static class SingletonHolder {
        /**
         * The holder defers construction to the first getInstance call, after TaskExecutor's
         * static threadFactory is already set.
         */
        private static TaskExecutor INSTANCE = new TaskExecutor();
    }

    public static TaskExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void submit(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }
}
