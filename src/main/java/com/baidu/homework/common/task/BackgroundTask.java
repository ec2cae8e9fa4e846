package com.baidu.homework.common.task;

/**
 * Work for {@link BackgroundExecutor}: {@link #work()} runs when the task runs.
 */
public abstract class BackgroundTask extends task.Task {
}
