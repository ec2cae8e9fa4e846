package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.WaitingDialog;

/**
 * The app's standard dialogs for one page: a two-button message dialog and a waiting dialog, each
 * shown at most once at a time, and toasts.
 */
public class DialogBuilder {

    /** Told which button of a two-button dialog was clicked; the dialog is already closed. */
    public interface DialogButtonListener {
        default void OnLeftButtonClick() {
        }

        default void OnRightButtonClick() {
        }
    }

    private AlertDialog dialog;
    private WaitingDialog waitingDialog;

    /** A short toast in the running application. */
    public static void showToast(CharSequence text) {
        showToast(AppContext.getContext(), 0, text, 0, Gravity.CENTER, 0, 0);
    }

    /**
     * A toast with the given placement. type is the kind of toast (0 plain); duration 1 is the
     * long toast, anything else the short one.
     */
    public static void showToast(Context context, int type, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        if (context == null || text == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /** Builds a message dialog shown by its show(). */
    public MessageDialogBuilder messageDialog(Activity activity) {
        return new MessageDialogBuilder(this, activity);
    }

    public AlertDialog showDialog(Activity activity, String title, String leftButton, String rightButton,
                                  DialogButtonListener listener, CharSequence message, boolean cancelable,
                                  boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(activity, title, leftButton, rightButton, listener, message, cancelable, canceledOnTouchOutside, cancelListener, null);
    }

    /**
     * Shows a dialog with a title, a message and up to two buttons (an empty label leaves its
     * button out), in place of the one this builder showed before. Returns null when the activity
     * is gone.
     */
    public AlertDialog showDialog(Activity activity, String title, String leftButton, String rightButton,
                                  final DialogButtonListener listener, CharSequence message, boolean cancelable,
                                  boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                                  BaseDialogBuilder modifier) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.alertParams.title = title;
        builder.alertParams.message = message;
        builder.alertParams.cancelListener = cancelListener;
        if (leftButton != null && leftButton.length() > 0) {
            builder.alertParams.negativeText = leftButton;
            builder.alertParams.negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.OnLeftButtonClick();
                    }
                }
            };
        }
        if (rightButton != null && rightButton.length() > 0) {
            builder.alertParams.positiveText = rightButton;
            builder.alertParams.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.OnRightButtonClick();
                    }
                }
            };
        }
        builder.dialogParams = modifier;
        AlertDialog created = builder.create();
        created.setCancelable(cancelable);
        created.setCanceledOnTouchOutside(canceledOnTouchOutside);
        created.show();
        dialog = created;
        return created;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    public void showWaitingDialog(Context context) {
        showWaitingDialog(context, null);
    }

    /** Shows the waiting dialog with the message, in place of the one shown before. */
    public void showWaitingDialog(Context context, CharSequence message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismissWaitingDialog();
        waitingDialog = WaitingDialog.show((Activity) context, message);
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            try {
                waitingDialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            waitingDialog = null;
        }
    }
}
