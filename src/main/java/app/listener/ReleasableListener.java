/*
 * Listener contract that adds one no-argument release callback to BaseListener.
 */
package app.listener;

public interface ReleasableListener extends BaseListener {
    void release();
}
