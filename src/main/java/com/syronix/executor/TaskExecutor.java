package com.syronix.executor;

/** The shared pool that runs work off the main thread, under the name the tracker calls: the app's {@link task.TaskExecutor}. */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable work) {
        task.TaskExecutor.execute(work);
    }
}
