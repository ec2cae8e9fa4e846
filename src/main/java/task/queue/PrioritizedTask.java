/*
 * A task that yields a Result and can be ordered against T.
 */
package task.queue;

import java.util.concurrent.Callable;

public interface PrioritizedTask<T, Result> extends
        Callable<Result>,
        Comparable<T> {

}
