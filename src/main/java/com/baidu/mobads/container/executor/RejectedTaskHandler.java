/*
 * Handles tasks a pool rejects by logging the overflow and rerunning the task on a fallback pool
 * held by ThreadPoolFactory.
 */
package com.baidu.mobads.container.executor;

import com.baidu.mobads.container.log.LogHelper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RejectedTaskHandler implements RejectedExecutionHandler {

    public RejectedTaskHandler() {
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        LogHelper.withTag("ThreadPoolFactory").e("Exceeded ThreadPoolExecutor pool size");
        // ThreadPoolFactory holds one instance of this handler for all its pools, so they share
        // this lock and the fallback.
        synchronized (this) {
            // The fallback is built once: three threads, an unbounded queue and core threads that
            // exit after 60 idle seconds.
            if (ThreadPoolFactory.getPool() == null) {

                ThreadPoolFactory.setQueue(new LinkedBlockingQueue<Runnable>());
                ThreadPoolFactory.setPool(new ThreadPoolExecutor(3, 3,
                        60L, TimeUnit.SECONDS,
                        ThreadPoolFactory.getQueue(), ThreadPoolFactory.getThreadFactory()));
                ThreadPoolFactory.getPool().allowCoreThreadTimeOut(true);
            }
        }
        ThreadPoolFactory.getPool().execute(r);
    }
}
