package com.syronix.hybrid.util;

/**
 * Receives the result of a {@link TaskHelper} task on the executor handed to its then call.
 */
public interface TaskConsumer<T> {
    void accept(T result);
}
