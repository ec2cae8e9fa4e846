package task;

/**
 * A piece of work that {@link TaskExecutor} runs on a background thread or posts to the main thread.
 */
public abstract class Task implements Runnable {

    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
