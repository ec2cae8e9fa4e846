/*
 * Callback pair for start and stop events, carrying no arguments.
 */
package camera.callback;

public interface StartStopListener {
    void onStart();

    void onStop();
}
