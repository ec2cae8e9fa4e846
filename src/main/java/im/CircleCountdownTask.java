package im;

/**
 * Told whether a mini program launch succeeded, or the error code and message it failed with.
 */
public interface CircleCountdownTask {
    void onSuccess();

    void onError(int code, String message);
}
