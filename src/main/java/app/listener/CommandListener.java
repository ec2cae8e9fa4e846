/*
 * Listener contract that adds one no-argument handle callback to BaseListener.
 */
package app.listener;

public interface CommandListener extends BaseListener {
    void handle();
}
