package dialog;

/**
 * Told when a page's pending step ends, answered or not, so that what it showed meanwhile (the
 * share check's waiting dialog) goes away.
 */
public interface CancelClickListener {
    void onCancelClick();
}
