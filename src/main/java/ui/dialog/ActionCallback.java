package ui.dialog;

public interface ActionCallback {
    /**
     * Single callback carrying a state code and a second int value.
     */
    void onResult(int state, int visibility);
}
