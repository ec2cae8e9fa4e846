/*
 * Collects a message dialog's settings through chained setters, each storing one value and
 * returning the builder; nothing is shown until show() passes them all to the owning DialogUtil's
 * showDialog, with no cancel listener.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder;

/**
 * Collects a message dialog's title, message, buttons and listener; show() hands them to the
 * DialogUtil that made it.
 */
public class MessageDialogBuilder {
    /**
     * The DialogUtil whose showDialog closes its previous dialog and keeps the new one as its
     * current dialog.
     */
    private final DialogUtil dialogBuilder;
    private final Activity activity;
    private String title;
    private CharSequence message;
    private String leftButton;
    private String rightButton;
    private DialogUtil.ButtonClickListener listener;
    /**
     * Both default to true, but the DialogUtil ANDs each with its own cancelable field, so that
     * field being false wins.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private BaseDialogBuilder modifier;

    public MessageDialogBuilder(DialogUtil dialogBuilder, Activity activity) {
        this.dialogBuilder = dialogBuilder;
        this.activity = activity;
    }

    public MessageDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public MessageDialogBuilder message(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * A null or empty label leaves the button out; the left one is the negative button and calls
     * OnLeftButtonClick.
     */
    public MessageDialogBuilder leftButton(String text) {
        this.leftButton = text;
        return this;
    }

    public MessageDialogBuilder rightButton(String text) {
        this.rightButton = text;
        return this;
    }

    public MessageDialogBuilder clickListener(DialogUtil.ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MessageDialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public MessageDialogBuilder modifier(BaseDialogBuilder modifier) {
        this.modifier = modifier;
        return this;
    }

    /**
     * Returns null when the activity is null or finishing.
     */
    public AlertDialog show() {
        return dialogBuilder.showDialog(activity, title, leftButton, rightButton, listener, message, cancelable, canceledOnTouchOutside, null, modifier);
    }
}
