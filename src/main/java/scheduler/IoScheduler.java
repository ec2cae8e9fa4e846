package scheduler;

import app.scheduler.CancelClickListener;
import executor.ThreadPools;

/**
 * Runs blocking work (disk, binder calls) on the app's cached pool, so it does not hold up the
 * worker threads.
 */
public final class IoScheduler implements CancelClickListener {
    @Override
    public void execute(Runnable command) {
        ThreadPools.INSTANCE.getCachedExecutor().execute(command);
    }
}
