package ui.dialog;

public interface ActionCallback {
    /**
     * Single callback carrying a state code (0 success, 1 failed, 2 canceled) and a second int
     * value that identifies the payment channel.
     */
    void onResult(int state, int visibility);
}
