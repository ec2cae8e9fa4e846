/*
 * Lets a task tell CustomScheduledThreadPool whether to wrap it.
 */
package app.scheduler;

public interface ShutdownAwareTask {
    boolean isCancelOnShutdown();
}
