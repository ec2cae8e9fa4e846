/*
 * Shares one scheduled executor backed by a single worker thread, so submitted tasks run one at a
 * time.
 */
package app.network;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class BackgroundExecutors {
    /** 单一后台线程的调度线程池 */
    public static final ScheduledExecutorService singleThreadScheduler =
        Executors.newSingleThreadScheduledExecutor();
}
