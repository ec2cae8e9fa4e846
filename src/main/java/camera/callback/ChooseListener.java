package camera.callback;

/**
 * Told when the user chooses to go on with a picture (the demo view's mode 11 message).
 */
public interface ChooseListener {
    void onChoose();
}
