/*
 * Builds the thread pools used by the scheduler; every pool shares one named thread factory and
 * one rejection handler, and the static queue and pool fields hold the fallback that handler
 * creates.
 */
package com.baidu.mobads.container.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {

    private static final String TAG = "ThreadPoolFactory";

    private static final int DEFAULT_POOL_SIZE = 3;

    private static final int KEEP_ALIVE_SECONDS = 60;

    private static LinkedBlockingQueue<Runnable> queue;

    /**
     * Returns its argument so a caller can set and use the queue in one expression.
     */
    public static LinkedBlockingQueue setQueue(LinkedBlockingQueue queue) {
        ThreadPoolFactory.queue = queue;
        return queue;
    }

    public static LinkedBlockingQueue getQueue() {
        return queue;
    }

    private static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory();

    public static ThreadFactory getThreadFactory() {
        return THREAD_FACTORY;
    }

    // Fallback pool used by the rejection handler.
    private static ThreadPoolExecutor pool;

    private static final RejectedExecutionHandler REJECTED_HANDLER = new RejectedTaskHandler();

    public static ThreadPoolExecutor getPool() {

        return pool;
    }

    /**
     * Scheduled pool with the shared thread factory and the default rejection policy, not the
     * shared handler.
     */
    public static ScheduledThreadPoolExecutor newScheduledPool(int corePoolSize) {
        return new ScheduledThreadPoolExecutor(corePoolSize, THREAD_FACTORY);
    }

    public static ThreadPoolExecutor setPool(ThreadPoolExecutor pool) {
        ThreadPoolFactory.pool = pool;
        return pool;
    }

    /**
     * No queue: each task goes to an idle thread or a new one, up to Integer.MAX_VALUE threads,
     * and threads above the core count exit after 60 idle seconds.
     */
    public static ThreadPoolExecutor newPool(int minWorkThreadCount) {
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(minWorkThreadCount,
                Integer.MAX_VALUE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                THREAD_FACTORY);
        threadPool.setRejectedExecutionHandler(REJECTED_HANDLER);
        return threadPool;
    }

    /**
     * Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait instead of
     * creating threads; the flag lets even core threads exit after 60 idle seconds.
     */
    public static ThreadPoolExecutor newFixedPool(int fixWorkThreadCount,
                                                  boolean isCoreThreadTimeout) {

        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(fixWorkThreadCount,
                fixWorkThreadCount,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                THREAD_FACTORY);
        threadPool.setRejectedExecutionHandler(REJECTED_HANDLER);
        threadPool.allowCoreThreadTimeOut(isCoreThreadTimeout);
        return threadPool;
    }
}
