package scheduler;

import app.scheduler.CancelClickListener;
import executor.ThreadPools;

/**
 * Runs short background work on the app's bounded worker pool.
 */
public final class WorkerScheduler implements CancelClickListener {
    @Override
    public void execute(Runnable command) {
        ThreadPools.INSTANCE.getBoundedExecutor().execute(command);
    }
}
