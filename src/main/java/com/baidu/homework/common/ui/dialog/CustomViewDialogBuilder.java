package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder;

/**
 * Collects a dialog around a custom view (the view, up to two buttons and their listener, whether
 * it can be cancelled, its look and whether the view fills the width); show() hands them to the
 * DialogUtil that made it, which shows the dialog in place of its other one.
 */
public class CustomViewDialogBuilder {
    private final DialogUtil dialogUtil;
    private final Activity activity;
    public View customView;
    /** The view fills the dialog's width (no side padding); any button keeps the padded layout. */
    public boolean fullWidth;
    private String leftButton;
    private String rightButton;
    private DialogUtil.ButtonClickListener listener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private DialogInterface.OnCancelListener cancelListener;
    private BaseDialogBuilder modifier;
    private boolean fullScreen;

    public CustomViewDialogBuilder(DialogUtil dialogUtil, Activity activity) {
        this.dialogUtil = dialogUtil;
        this.activity = activity;
    }

    public CustomViewDialogBuilder setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public CustomViewDialogBuilder view(View view) {
        return setCustomView(view);
    }

    public CustomViewDialogBuilder leftButton(String text) {
        this.leftButton = text;
        return this;
    }

    public CustomViewDialogBuilder rightButton(String text) {
        this.rightButton = text;
        return this;
    }

    public CustomViewDialogBuilder setListener(DialogUtil.ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CustomViewDialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomViewDialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public CustomViewDialogBuilder onCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public CustomViewDialogBuilder modifier(BaseDialogBuilder modifier) {
        this.modifier = modifier;
        return this;
    }

    public CustomViewDialogBuilder fullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return this;
    }

    /** The dialog's window covers the whole screen (FLAG_FULLSCREEN). */
    public CustomViewDialogBuilder fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** Builds and shows the dialog; null when the activity is gone. */
    public AlertDialog create() {
        return show();
    }

    public AlertDialog show() {
        return dialogUtil.showCustomViewDialog(activity, customView, leftButton, rightButton, listener, cancelable,
                canceledOnTouchOutside, cancelListener, modifier, fullWidth, fullScreen);
    }
}
