/*
 * Builder collects the title, content, button texts, button callbacks and cancel settings, and
 * build turns them into a new MDialog, setting each part only when it was given. A button appears
 * only when its text is set. Its callback is looked up on the builder when the button is clicked,
 * and is skipped when null. show builds and shows in one step, so each call yields a separate
 * dialog.
 */
package com.syronix.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert dialog with a title, a content line and up to two buttons. Each button hands itself and the
 * {@link DialogAction} of the clicked button to its {@link ButtonCallback}, then the dialog closes.
 */
public class MDialog extends AlertDialog {

    protected MDialog(Context context) {
        super(context);
    }

    /** Told of a click on one of the dialog's buttons. */
    public interface ButtonCallback {
        void onClick(MDialog dialog, DialogAction which);
    }

    /**
     * Each setter stores its value and returns the builder for chaining; a later call to the same
     * setter replaces the earlier value.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonCallback onPositive;
        private ButtonCallback onNegative;
        /**
         * Defaults to true, so the back key can cancel the dialog unless cancelable(false) is set.
         */
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public MDialog build() {
            final MDialog dialog = new MDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (content != null) {
                dialog.setMessage(content);
            }
            if (positiveText != null) {
                // The lambda reads onPositive from the builder at click time, so setting it again
                // after build changes what this dialog calls. A callback set without positiveText
                // is never reached.
                dialog.setButton(BUTTON_POSITIVE, positiveText, (d, w) -> {
                    if (onPositive != null) {
                        onPositive.onClick(dialog, DialogAction.POSITIVE);
                    }
                });
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, (d, w) -> {
                    if (onNegative != null) {
                        onNegative.onClick(dialog, DialogAction.NEGATIVE);
                    }
                });
            }
            // A button click closes the dialog without calling cancelListener; that listener only
            // hears of a cancel.
            dialog.setCancelable(cancelable);
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            return dialog;
        }

        public MDialog show() {
            MDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
