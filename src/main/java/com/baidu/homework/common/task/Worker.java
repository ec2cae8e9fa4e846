package com.baidu.homework.common.task;

/**
 * Work for {@link TaskUtils}: {@link #work()} runs when the worker runs.
 */
public abstract class Worker extends task.Task {
}
