package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.dialog.core.WaitingDialog;

/**
 * The app's dialog helper: one waiting dialog and one other dialog at a time per helper, shown on
 * the main looper. Its toast members hand on to {@link com.dradenor.parent.utils.ToastUtil}.
 */
public class ToastUtil {

    private WaitingDialog waitingDialog;
    private Dialog dialog;

    public interface ButtonClickListener extends com.baidu.homework.common.ui.dialog.DialogUtil.ButtonClickListener {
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

    /** The waiting dialog under the name the pay code uses. */
    public void showLoading(Activity activity, CharSequence message) {
        showWaitingDialog(activity, message);
    }

    public void dismissLoading() {
        dismissWaitingDialog();
    }

    /** dismissLoading under the name that the print page's error listener (LoadYwPdfErrorListener) calls. */
    public void hideLoading() {
        dismissLoading();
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

    /** A message dialog (type 1) shown by this helper; set its texts and listener, then create(). */
    public BottomMarginDialogBuilder bottomMarginDialog(Activity activity) {
        return new BottomMarginDialogBuilder(1, activity, this);
    }

    /** A dialog around a custom view (type 2) shown by this helper. */
    public SidePaddingDialogBuilder viewDialog(Activity activity) {
        return new SidePaddingDialogBuilder(2, activity, this);
    }

    /**
     * Shows a dialog with a title, a message and up to two buttons (an empty label leaves its
     * button out), in place of the helper's other dialog; off the main looper it is posted there.
     */
    public void showDialog(Activity activity, String title, String leftButton, String rightButton,
                           ButtonClickListener listener, CharSequence message, boolean cancelable,
                           boolean canceledOnTouchOutside, BaseDialogBuilder modifier) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new ShowDialogTask(this, activity, title, leftButton, rightButton,
                    listener, message, cancelable, canceledOnTouchOutside, modifier));
            return;
        }
        showAlertDialog(activity, title, rightButton, leftButton, listener, message, null, null, cancelable,
                canceledOnTouchOutside, null, modifier, 0);
    }

    /** A message dialog to set up field by field and show (MessageDialogBuilder.show). */
    public MessageDialogBuilder createMessageDialog(Activity activity) {
        return new MessageDialogBuilder(this, activity);
    }

    /** The message dialog of a builder: negative is the left button, positive the right one. */
    public com.baidu.homework.common.ui.dialog.core.AlertDialog createMessageDialog(Activity activity,
            CharSequence title, CharSequence positiveText, CharSequence negativeText, ButtonClickListener listener,
            CharSequence message, boolean cancelable, boolean canceledOnTouchOutside,
            DialogInterface.OnCancelListener cancelListener, DialogModifier modifier, int themeId, int style) {
        return showAlertDialog(activity, title, positiveText, negativeText, listener, message, null, null, cancelable,
                canceledOnTouchOutside, cancelListener, modifier, themeId);
    }

    /** The dialog of a builder around a custom view, laid out with the given params when there are some. */
    public com.baidu.homework.common.ui.dialog.core.AlertDialog createViewDialog(Activity activity,
            CharSequence title, CharSequence positiveText, CharSequence negativeText, ButtonClickListener listener,
            View view, boolean cancelable, boolean canceledOnTouchOutside,
            DialogInterface.OnCancelListener cancelListener, DialogModifier modifier, int themeId, int style,
            ViewGroup.LayoutParams layoutParams) {
        return showAlertDialog(activity, title, positiveText, negativeText, listener, null, view, layoutParams,
                cancelable, canceledOnTouchOutside, cancelListener, modifier, themeId);
    }

    private com.baidu.homework.common.ui.dialog.core.AlertDialog showAlertDialog(Activity activity,
            CharSequence title, CharSequence positiveText, CharSequence negativeText, final ButtonClickListener listener,
            CharSequence message, View view, ViewGroup.LayoutParams layoutParams, boolean cancelable,
            boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
            BaseDialogBuilder modifier, int themeId) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        dismissDialog();
        com.baidu.homework.common.ui.dialog.core.AlertDialog.Builder builder =
                new com.baidu.homework.common.ui.dialog.core.AlertDialog.Builder(activity);
        builder.alertParams.title = title;
        builder.alertParams.message = message;
        builder.alertParams.cancelListener = cancelListener;
        if (view != null) {
            if (layoutParams != null) {
                view.setLayoutParams(layoutParams);
            }
            builder.alertParams.customView = view;
        }
        com.baidu.homework.common.ui.dialog.DialogUtil.setButtons(builder, negativeText, positiveText, listener);
        builder.dialogParams = modifier;
        com.baidu.homework.common.ui.dialog.core.AlertDialog created =
                themeId != 0 ? builder.createWithTheme(themeId) : builder.create();
        created.setCancelable(cancelable);
        created.setCanceledOnTouchOutside(canceledOnTouchOutside);
        created.show();
        dialog = created;
        return created;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Closes the helper's waiting dialog and its other dialog, e.g. when the page goes away. */
    public void release() {
        dismissWaitingDialog();
        dismissDialog();
    }
}
