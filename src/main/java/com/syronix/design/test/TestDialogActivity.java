package com.syronix.design.test;

/**
 * The callbacks of the design library's dialog templates, under the name of the dialog demo screen
 * that their callers use.
 */
public final class TestDialogActivity {

    private TestDialogActivity() {
    }

    /** Told of the buttons of a {@link com.syronix.design.dialog.template.HeadImageDialogView}. */
    public interface HeadImageCallback {

        /** The confirm button was clicked. */
        void onConfirm();

        /** The cancel button was clicked. */
        void onCancel();

        /** The close icon (shown where the dialog is dismissible) was clicked. */
        void onClose();
    }
}
