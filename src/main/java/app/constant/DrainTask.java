/*
 * Shared Runnable whose only job is to call TaskScheduler.drain each time it runs.
 */
package app.constant;

import app.tasks.TaskScheduler;

public final class DrainTask implements Runnable {

    public static final DrainTask INSTANCE = new DrainTask();

     // 使用单例

    @Override
    public final void run() {
        TaskScheduler.drain();
    }
}
