/*
 * Base class for background work whose outcome is delivered on the main thread. execute runs
 * doInBackground on the calling thread, then posts a result, error or cancel message to one shared
 * main-looper handler that calls the matching onResult, onError or onCancelled hook. The scheduler
 * records the schedule time and the future; execute records start and end times, from which the
 * wait, run and total durations are derived.
 */
package com.baidu.mobads.container.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Future;

public abstract class ManagedTask<T> implements Runnable {

    private static TaskHandler mainHandler;

    // Lazily creates the handler that delivers task callbacks on the main thread.
    private static Handler getMainHandler() {
        synchronized (ManagedTask.class) {
            if (mainHandler == null) {
                mainHandler = new TaskHandler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    /**
     * Message payload pairing a task with its result, or with the Throwable when the message is an
     * error.
     */
    public static class TaskResult<T> {
        final ManagedTask task;

        final T result;

        public TaskResult(ManagedTask task, T result) {
            this.task = task;
            this.result = result;
        }
    }

    public static class TaskHandler extends Handler {

        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Every message carries a TaskResult; for an error, result holds the Throwable that
            // doInBackground threw.
            TaskResult taskResult = (TaskResult) message.obj;
            switch (message.what) {
                case MSG_RESULT:
                    taskResult.task.onResult(taskResult.result);
                    break;
                case MSG_ERROR:
                    taskResult.task.onError((Throwable) taskResult.result);
                    break;
                case MSG_CANCEL:
                    taskResult.task.onCancelled();
                    break;
                default:
                    break;
            }
        }
    }

    private static final String TAG = "BaseTask";

    private static final int MSG_RESULT = 1;

    private static final int MSG_ERROR = 2;

    private static final int MSG_CANCEL = 3;

    private String name = "default";

    /**
     * TaskScheduler stores it after submitting; until then cancel does nothing and isCancelled and
     * isDone return false.
     */
    protected Future<T> future;

    private long scheduleTime;

    private long startTime;

    private long endTime;

    public ManagedTask() {
    }

    public ManagedTask(String name) {
        this.name = name;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public abstract T doInBackground();

    public void onResult(T result) {
    }

    public void onError(Throwable t) {
    }

    public void onCancelled() {
    }

    public void cancel() {
        cancelTask(false);
    }

    /**
     * The cancel callback is posted whenever a future exists, whether or not the cancel call
     * succeeded, so onCancelled can run even for a task that already finished.
     */
    public void cancelTask(boolean mayInterruptIfRunning) {
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
            TaskResult taskResult = new TaskResult(this, null);
            getMainHandler().obtainMessage(MSG_CANCEL, taskResult).sendToTarget();
        }
    }

    /**
     * Any Throwable from doInBackground becomes an error message; only a failure while posting
     * that message is rethrown, after endTime is set.
     */
    public ManagedTask execute() {
        try {
            startTime = System.currentTimeMillis();
            T t = doInBackground();
            TaskResult taskResult = new TaskResult(this, t);
            getMainHandler().obtainMessage(MSG_RESULT, taskResult).sendToTarget();
        } catch (Throwable e) {
            try {
                TaskResult taskResult = new TaskResult(this, e);
                getMainHandler().obtainMessage(MSG_ERROR, taskResult).sendToTarget();
            } catch (Throwable t) {
                endTime = System.currentTimeMillis();
                throw t;
            }
        }
        endTime = System.currentTimeMillis();
        return this;
    }

    public void setScheduleTime(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getName() {
        return name;
    }

    public boolean isCancelled() {
        if (future != null) {
            return future.isCancelled();
        }
        return false;
    }

    public boolean isDone() {
        if (future != null) {
            return future.isDone();
        }
        return false;
    }

    /**
     * With schedule time 1000, start 1040 and end 1100, wait is 40, execute time 60 and total 100
     * milliseconds.
     */
    public long getWaitTime() {
        return startTime - scheduleTime;
    }

    public long getTotalTime() {
        return endTime - scheduleTime;
    }

    public long getExecuteTime() {
        return endTime - startTime;
    }

    @Override
    public void run() {
        execute();
    }

}
