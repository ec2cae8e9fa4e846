package executor;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One worker thread that work is run on in turn, so steps that must not overlap (such as the lazy
 * creation of a shared object) are never raced; callAndWait blocks until the work is done.
 */
public final class SyncExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile Thread worker;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SyncExecutor");
        thread.setDaemon(true);
        worker = thread;
        return thread;
    });

    private SyncExecutor() {
    }

    /** Runs the callable on the worker thread and returns its result; its failure is rethrown wrapped. */
    public static <T> T callAndWait(Callable<T> callable) throws ExecutionException {
        if (Thread.currentThread() == worker) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new ExecutionException(e);
            }
        }
        Future<T> future = EXECUTOR.submit(callable);
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ExecutionException(e);
        }
    }
}
