/*
 * Empty interface extending CancelClickListener that adds no methods of its own.
 */
package app.scheduler;

public interface LifecycleExecutor extends CancelClickListener {
}
