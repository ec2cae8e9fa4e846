/*
 * Callback pair separating cancellation from a normal finish, with no arguments.
 */
package camera.callback;

public interface CancelListener {
    void onCancel();

    void onFinish();
}
