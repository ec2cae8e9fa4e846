package lifecycle;

/**
 * Waits for the result of a screen that a plugin call starts: it is first given the request code
 * to start the screen with, then that screen's result.
 */
public interface SamplingEntry {

    void onRequestCodeGet(int requestCode);

    void onActivityResult(MediaScanner result);
}
