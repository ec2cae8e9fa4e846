package listener;

/**
 * Told when the user closes a bottom sheet through its close button.
 */
public interface UriResultListener {

    void onCancel();
}
