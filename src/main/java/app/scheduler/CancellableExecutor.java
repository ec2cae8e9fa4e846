/*
 * Adds to CancelClickListener a cancel method that takes a task's Future.
 */
package app.scheduler;

import java.util.concurrent.Future;

public interface CancellableExecutor extends CancelClickListener {
    boolean cancel(Future<?> future);
}
