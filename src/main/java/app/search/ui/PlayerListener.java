/*
 * Callbacks for a player's open, retry, integer progress and close events.
 */
package app.search.ui;

public interface PlayerListener {
    void onOpen();

    void onRetry();

    void onProgress(int progress);

    void onClose();
}
