/*
 * A CancellableExecutor that can also submit a Runnable and return its Future.
 */
package app.scheduler;

import java.util.concurrent.Future;

public interface TaskSubmitter extends CancellableExecutor {
    Future<?> submit(Runnable runnable);
}
