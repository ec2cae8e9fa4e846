/*
 * Callback pair for open and close events, carrying no arguments.
 */
package camera.callback;

public interface OpenCloseListener {
    void onOpen();

    void onClose();
}
