package app.scheduler;

import java.util.concurrent.Executor;

/**
 * The base of the scheduler's executors: runs the work handed to execute.
 */
public interface CancelClickListener extends Executor {
}
