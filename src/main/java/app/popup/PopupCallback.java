package app.popup;

/**
 * Told when a popup of the home screen's popup chain has had its turn: whether it was shown.
 */
public interface PopupCallback {
    void onResult(boolean shown);
}
