package com.syronix.task;

/** The shared executors. */
public final class TaskExecutors {

    private static volatile MainThreadExecutor main;

    private TaskExecutors() {
    }

    /** The executor of the main thread. */
    public static TaskExecutor getMain() {
        if (main == null) {
            synchronized (TaskExecutors.class) {
                if (main == null) {
                    main = new MainThreadExecutor();
                }
            }
        }
        return main;
    }
}
