package camera.callback;

/**
 * Told when a camera guide or hint the user closed is gone.
 */
public interface DismissListener {
    void onDismiss();
}
