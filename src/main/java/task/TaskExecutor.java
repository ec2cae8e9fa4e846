package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on a pool of background threads and posts work to the main thread.
 */
public final class TaskExecutor {

    /** The main thread's handler. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The main thread's handler, under the name part of the callers use. */
    public static final Handler handler = mainHandler;

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    /** The background threads. */
    public static final ExecutorService workerPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TaskExecutor-" + THREAD_COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskExecutor() {
    }

    /**
     * Work that computes a result on a background thread ({@link #doInBackground()}) and hands it
     * to {@link #onPostExecute(Object)} on the main thread.
     */
    public abstract static class CheckTask<T> implements Runnable {

        public abstract T doInBackground();

        public abstract void onPostExecute(T result);

        @Override
        public void run() {
            final T result = doInBackground();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                }
            });
        }
    }

    /** Runs the work on a background thread. */
    public static void execute(Runnable work) {
        workerPool.execute(work);
    }

    /** Runs the work on a background thread and, when it is done, the follow-up on the main thread. */
    public static void execute(final Runnable work, final Runnable onMain) {
        workerPool.execute(new Runnable() {
            @Override
            public void run() {
                work.run();
                mainHandler.post(onMain);
            }
        });
    }

    public static void runInBackground(Runnable work) {
        execute(work);
    }

    /** Runs the work on the main thread: at once when called there, else posted. */
    public static void runOnUiThread(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            mainHandler.post(work);
        }
    }

    /** Posts the work to the main thread. */
    public static void post(Runnable work) {
        mainHandler.post(work);
    }

    /** Posts the work to the main thread after the delay in milliseconds. */
    public static void post(Runnable work, long delayMillis) {
        mainHandler.postDelayed(work, delayMillis);
    }

    public static void postDelayed(Runnable work, long delayMillis) {
        mainHandler.postDelayed(work, delayMillis);
    }

    /** Takes work that was posted to the main thread and has not run yet off the queue. */
    public static void remove(Runnable work) {
        mainHandler.removeCallbacks(work);
    }
}
