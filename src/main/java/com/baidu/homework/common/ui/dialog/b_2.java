package com.baidu.homework.common.ui.dialog;

import android.app.Activity;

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

    /** Closes the waiting dialog. */
    public void f() {
        dismissWaitingDialog();
    }
}
