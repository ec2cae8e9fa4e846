package popup;

/** Told when one popup step of the home screen's popup chain has finished, and whether it succeeded. */
public interface PopupCallback {
    void onFinish(boolean success);
}
