package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * DialogBuilder under its short name: a shows or closes the message dialog or shows the waiting
 * dialog, f closes the waiting dialog.
 */
public class b_2 extends DialogBuilder {

    /** The button listener under its short name. */
    public interface a_2 extends DialogButtonListener {
    }

    /** Closes the message dialog. */
    public void a() {
        dismissDialog();
    }

    /** Shows a cancelable message dialog. */
    public void a(Activity activity, String title, String leftButton, String rightButton, ButtonClickListener listener, CharSequence message) {
        showDialog(activity, title, leftButton, rightButton, listener, message, true, true, null);
    }

    /** Shows the waiting dialog with the message. */
    public void a(Activity activity, String message) {
        showWaitingDialog(activity, message);
    }

    /** Shows a cancelable message dialog without a title. */
    public void a(Context context, String leftButton, String rightButton, ButtonClickListener listener, CharSequence message) {
        showDialog(context, leftButton, rightButton, listener, message);
    }

    /** Shows the waiting dialog with the message of that resource; a cancel is told to the listener. */
    public void a(Activity activity, int messageRes, DialogInterface.OnCancelListener cancelListener) {
        showWaitingDialog(activity, null, activity.getString(messageRes), true, false, cancelListener);
    }

    /** Shows a dialog around the view (showViewDialog). */
    public AlertDialog a(Activity activity, String title, String leftButton, String rightButton,
                         ButtonClickListener listener, View view, boolean cancelable, boolean canceledOnTouchOutside,
                         DialogInterface.OnCancelListener cancelListener, int style, boolean fullWidth,
                         BaseDialogBuilder modifier) {
        return showViewDialog(activity, title, leftButton, rightButton, listener, view, cancelable,
                canceledOnTouchOutside, cancelListener, style, fullWidth, modifier);
    }

    /** Closes the view dialog. */
    public void b() {
        dismissViewDialog();
    }

    /** Closes the waiting dialog. */
    public void f() {
        dismissWaitingDialog();
    }
}
