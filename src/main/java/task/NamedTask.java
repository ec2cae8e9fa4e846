package task;

/**
 * A runnable that carries a name, e.g. to tell start-up work apart in threads and logs.
 */
public abstract class NamedTask implements Runnable {

    public final String taskName;

    public NamedTask(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }
}
