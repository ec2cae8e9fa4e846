package com.baidu.homework.common.d;

import com.baidu.homework.common.task.Worker;

/**
 * A worker of {@link a_2}: {@link #work()} runs when it runs.
 */
public abstract class b_2 extends Worker {
}
