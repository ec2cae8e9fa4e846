package com.syronix.router;

/** How a prioritized module download ended: the task, the record it stored and the error code (0 on success). */
public final class PrioritizedTaskResult {
    public final CacheDownPrioritizedTask task;
    public final FileProviderUtils record;
    public final boolean success;
    public final int errorCode;

    public PrioritizedTaskResult(CacheDownPrioritizedTask task, FileProviderUtils record, boolean success, int errorCode) {
        this.task = task;
        this.record = record;
        this.success = success;
        this.errorCode = errorCode;
    }
}
