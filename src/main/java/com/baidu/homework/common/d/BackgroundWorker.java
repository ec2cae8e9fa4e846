package com.baidu.homework.common.d;

import com.baidu.homework.common.task.Worker;

/**
 * A worker of {@link BackgroundTasks}: {@link #work()} runs when it runs.
 */
public abstract class BackgroundWorker extends Worker {
}
