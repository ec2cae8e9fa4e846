package httpdns;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The executor a host resolve of the HTTP-DNS step reports on: the pool that step made for it.
 */
public final class CaptureTask implements Executor {
    public final ExecutorService pool;

    public CaptureTask(ExecutorService pool) {
        this.pool = pool;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
