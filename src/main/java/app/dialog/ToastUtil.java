package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.common.ui.dialog.core.WaitingDialog;

/**
 * The app's dialog helper: one waiting dialog and one other dialog at a time per helper, shown on
 * the main looper. Its toast members hand on to {@link com.dradenor.parent.utils.ToastUtil}.
 */
public class ToastUtil {

    private WaitingDialog waitingDialog;
    private Dialog dialog;

    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static void showToast(CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.showToast(text);
    }

    public static void show(CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.showToast(text);
    }

    public static void toast(CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.showToast(text);
    }

    /** The type (0 plain text) picks the toast's look; every type shows the text. */
    public static void showToast(Context context, int type, CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.showToast(context, text, Toast.LENGTH_SHORT);
    }

    /** Shows the text placed by gravity, moved by offset on both axes. */
    public static void showToast(Context context, int type, int duration, int gravity, int offset, CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.postToast(context, text, duration, gravity, offset, offset);
    }

    public static void postToast(Context context, CharSequence text, int gravity, int xOffset, int yOffset) {
        com.dradenor.parent.utils.ToastUtil.postToast(context, text, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
    }

    public void showWaitingDialog(Activity activity, CharSequence message) {
        showWaitingDialog(activity, message, false, false, null);
    }

    public void showWaitingDialog(Activity activity, CharSequence message, boolean cancelable) {
        showWaitingDialog(activity, message, cancelable, false, null);
    }

    public void showWaitingDialog(Activity activity, CharSequence message, boolean cancelable,
                                  boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showCancelableDialog(activity, message, cancelable, canceledOnTouchOutside, cancelListener);
        } else {
            new Handler(Looper.getMainLooper()).post(new ShowCancelableDialogTask(this, activity, message,
                    cancelable, canceledOnTouchOutside, cancelListener));
        }
    }

    /** Shows the waiting dialog with the message, replacing one already shown; a finishing activity shows none. */
    public void showCancelableDialog(Activity activity, CharSequence message, boolean cancelable,
                                     boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissWaitingDialog();
        waitingDialog = WaitingDialog.show(activity, message);
        if (waitingDialog != null) {
            waitingDialog.setCancelable(cancelable);
            waitingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            waitingDialog.setOnCancelListener(cancelListener);
        }
    }

    public boolean isWaitingDialogShowing() {
        return waitingDialog != null && waitingDialog.isShowing();
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /** Shows a dialog holding just the view, replacing the helper's other dialog. */
    public void showViewDialog(Activity activity, View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new ShowViewTask(this, activity, view));
            return;
        }
        dismissDialog();
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
