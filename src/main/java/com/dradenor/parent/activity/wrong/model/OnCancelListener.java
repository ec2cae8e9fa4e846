package com.dradenor.parent.activity.wrong.model;

/**
 * Told when the user cancels the wrong-book loading dialog.
 */
public interface OnCancelListener {
    void onCancel();
}
