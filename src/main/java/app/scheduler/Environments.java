package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the executors the module, router and download code run on: named serial executors
 * (one worker thread each, work runs in the order it is handed in) and one shared scheduled pool.
 */
public final class Environments {
    private static volatile ScheduledExecutorService scheduler;
    private static volatile CancelClickListener main;

    private Environments() {
    }

    /** The shared pool for delayed and periodic work. */
    public static ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            synchronized (Environments.class) {
                if (scheduler == null) {
                    scheduler = Executors.newScheduledThreadPool(1, threadFactory("Scheduler"));
                }
            }
        }
        return scheduler;
    }

    /** The same shared pool, under the name the router asks for it by. */
    public static ScheduledExecutorService getScheduledExecutor() {
        return getScheduler();
    }

    /** The shared pool background tasks run on, several at once, off the main thread. */
    public static CancelClickListener getGlobal() {
        return task.TaskExecutor::execute;
    }

    /** The shared background pool, as a plain executor (the downloads of web pages run on it). */
    public static java.util.concurrent.Executor getExecutor() {
        return task.TaskExecutor::execute;
    }

    /** Runs the work handed to it on the main thread, posted to the main looper. */
    public static CancelClickListener getMain() {
        if (main == null) {
            synchronized (Environments.class) {
                if (main == null) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    main = handler::post;
                }
            }
        }
        return main;
    }

    /** A serial executor whose thread carries the given name. */
    public static LifecycleExecutor newExecutor(String name) {
        return new SerialExecutor(name);
    }

    /** The serial executor the main download queue runs its tasks on. */
    public static LifecycleExecutor primaryExecutor(String name) {
        return new SerialExecutor(name);
    }

    /** The serial executor the second download queue runs its tasks on. */
    public static LifecycleExecutor secondaryExecutor(String name) {
        return new SerialExecutor(name);
    }

    /** A serial executor for work that must not overlap. */
    public static LifecycleExecutor getSingleThread(String name) {
        return new SerialExecutor(name);
    }

    /** A serial executor for disk reads and writes. */
    public static LifecycleExecutor getDiskExecutor(String name) {
        return new SerialExecutor(name);
    }

    /** A pool of the given number of threads carrying the name, whose tasks can be cancelled. */
    public static TaskSubmitter createExecutor(int threads, String name) {
        return new CancelAwareExecutor(Executors.newScheduledThreadPool(threads, threadFactory(name)));
    }

    private static ThreadFactory threadFactory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    /** One worker thread, started on first use; work runs in the order it is handed in. */
    private static final class SerialExecutor implements LifecycleExecutor {
        private final ExecutorService executor;

        SerialExecutor(String name) {
            executor = Executors.newSingleThreadExecutor(threadFactory(name));
        }

        @Override
        public void execute(Runnable command) {
            executor.execute(command);
        }
    }
}
