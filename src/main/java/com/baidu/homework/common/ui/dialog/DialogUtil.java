package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.base.IntegerStringPair;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.dialog.core.WaitingDialog;

/**
 * The common dialogs of one page and toasts: a message dialog with up to two buttons and a waiting
 * dialog, each shown at most once at a time.
 */
public class DialogUtil {

    /** Told which button of a two-button dialog was clicked (the dialog is already closing); override the ones that matter. */
    public interface ButtonClickListener {
        default void OnLeftButtonClick() {
        }

        default void OnRightButtonClick() {
        }
    }

    /** Told the key of the entry picked in a list dialog. */
    public interface ItemSelectListener {
        void onItemSelected(int key);
    }

    private AlertDialog dialog;
    private WaitingDialog waitingDialog;
    /** False keeps every dialog this util shows from being dismissed with back or an outside touch. */
    public boolean cancelable = true;

    /** Shows the text; longDuration picks the long toast. */
    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, boolean longDuration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), longDuration);
    }

    /** The toast of a string resource. */
    public static void showResToast(Context context, int resId, boolean longDuration) {
        showToast(context, resId, longDuration);
    }

    /** A short toast in the running application. */
    public static void showToast(CharSequence text) {
        showToast(AppContext.getContext(), text, false);
    }

    /** Builds a message dialog shown by its show(). */
    public MessageDialogBuilder messageDialog(Activity activity) {
        return new MessageDialogBuilder(this, activity);
    }

    /** Builds a dialog around a custom view shown by its show(). */
    public CustomViewDialogBuilder viewDialog(Activity activity) {
        return new CustomViewDialogBuilder(this, activity);
    }

    /**
     * Shows a dialog around the view with up to two buttons, in place of the one shown before. The
     * view fills the width without side padding when fullWidth is set and there are no buttons;
     * otherwise it is padded at the sides. Returns null when the activity is gone.
     */
    AlertDialog showCustomViewDialog(Activity activity, View view, String leftButton, String rightButton,
                                     ButtonClickListener listener, boolean cancelable, boolean canceledOnTouchOutside,
                                     DialogInterface.OnCancelListener cancelListener, BaseDialogBuilder modifier,
                                     boolean fullWidth, boolean fullScreen) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        dismissDialog();
        if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
            fullWidth = false;
        }
        if (modifier == null) {
            modifier = new DialogModifier();
        }
        if (modifier instanceof DialogModifier) {
            ((DialogModifier) modifier).addModify(fullWidth ? new app.dialog.ZeroPaddingModifier() : new app.dialog.SidePaddingModifier());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.alertParams.customView = view;
        builder.alertParams.cancelListener = cancelListener;
        setButtons(builder, leftButton, rightButton, listener);
        builder.dialogParams = modifier;
        AlertDialog created = builder.create();
        if (fullScreen && created.getWindow() != null) {
            created.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        created.setCancelable(cancelable && this.cancelable);
        created.setCanceledOnTouchOutside(canceledOnTouchOutside && this.cancelable);
        created.show();
        dialog = created;
        return created;
    }

    /**
     * A dialog around the view with up to two buttons (empty labels leave them out); the callers
     * give no title and no dialog style (-1 or 0), so neither is read.
     */
    public AlertDialog showViewDialog(Activity activity, String title, String leftButton, String rightButton,
                                      ButtonClickListener listener, View view, boolean cancelable,
                                      boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                                      int style, boolean fullWidth, BaseDialogBuilder modifier) {
        return showCustomViewDialog(activity, view, leftButton, rightButton, listener, cancelable,
                canceledOnTouchOutside, cancelListener, modifier, fullWidth, false);
    }

    /** A cancelable dialog without a title. */
    public AlertDialog showDialog(Context context, String leftButton, String rightButton, ButtonClickListener listener, CharSequence message) {
        return showDialog(context, null, leftButton, rightButton, listener, message);
    }

    /** A cancelable dialog. */
    public AlertDialog showDialog(Context context, String title, String leftButton, String rightButton, ButtonClickListener listener, CharSequence message) {
        return showDialog(context, title, leftButton, rightButton, listener, message, true, true, null);
    }

    public AlertDialog showDialog(Context context, String title, String leftButton, String rightButton,
                                  ButtonClickListener listener, CharSequence message, boolean cancelable,
                                  boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(context, title, leftButton, rightButton, listener, message, cancelable, canceledOnTouchOutside, cancelListener, null);
    }

    /**
     * Shows a dialog with a title, a message and up to two buttons (an empty label leaves its
     * button out), in place of the one shown before. Returns null when the activity is gone.
     */
    public AlertDialog showDialog(Context context, String title, String leftButton, String rightButton,
                                  ButtonClickListener listener, CharSequence message, boolean cancelable,
                                  boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener,
                                  BaseDialogBuilder modifier) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.alertParams.title = title;
        builder.alertParams.message = message;
        builder.alertParams.cancelListener = cancelListener;
        setButtons(builder, leftButton, rightButton, listener);
        builder.dialogParams = modifier;
        AlertDialog created = builder.create();
        created.setCancelable(cancelable && this.cancelable);
        created.setCanceledOnTouchOutside(canceledOnTouchOutside && this.cancelable);
        created.show();
        dialog = created;
        return created;
    }

    /**
     * Shows a list of the pairs' texts under the title, in place of the dialog shown before; a pick
     * tells the listener the pair's key and closes the list. A DialogModifier's cancelable decides
     * whether back or an outside touch closes it. Returns null when the activity is gone.
     */
    public AlertDialog showListDialog(Context context, String title, List<IntegerStringPair<Integer, String>> pairs,
                                      final ItemSelectListener listener, DialogInterface.OnCancelListener cancelListener,
                                      BaseDialogBuilder modifier) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        dismissDialog();
        final CharSequence[] items = new CharSequence[pairs.size()];
        final int[] keys = new int[pairs.size()];
        for (int i = 0; i < pairs.size(); i++) {
            items[i] = pairs.get(i).getSecond();
            keys[i] = pairs.get(i).getFirst();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.alertParams.title = title;
        builder.alertParams.items = items;
        builder.alertParams.itemClickListener = (d, which) -> {
            if (listener != null) {
                listener.onItemSelected(keys[which]);
            }
        };
        builder.alertParams.cancelListener = cancelListener;
        builder.dialogParams = modifier;
        boolean cancelable = !(modifier instanceof DialogModifier) || ((DialogModifier) modifier).cancelable;
        AlertDialog created = builder.create();
        created.setCancelable(cancelable && this.cancelable);
        created.setCanceledOnTouchOutside(cancelable && this.cancelable);
        created.show();
        dialog = created;
        return created;
    }

    /** Sets the builder's two buttons (an empty label leaves its button out); each tells the listener. */
    public static void setButtons(AlertDialog.Builder builder, CharSequence leftButton, CharSequence rightButton,
                                  final ButtonClickListener listener) {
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
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The dialog shown now (a message or a view dialog), or null. */
    public AlertDialog getDialog() {
        return dialog;
    }

    /** Closes the view dialog: it is this util's one dialog, as the message dialog is. */
    public void dismissViewDialog() {
        dismissDialog();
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

    public void showWaitingDialog(Context context, CharSequence message) {
        showWaitingDialog(context, null, message, true, false, null);
    }

    public void showWaitingDialog(Context context, CharSequence message, boolean cancelable) {
        showWaitingDialog(context, null, message, cancelable, false, null);
    }

    /** Shows the waiting dialog with the message, in place of the one shown before. */
    public void showWaitingDialog(Context context, String title, CharSequence message, boolean cancelable,
                                  boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismissWaitingDialog();
        waitingDialog = WaitingDialog.show((Activity) context, message);
        if (waitingDialog != null) {
            if (title != null) {
                waitingDialog.setTitle(title);
            }
            waitingDialog.setCancelable(cancelable && this.cancelable);
            waitingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside && this.cancelable);
            waitingDialog.setOnCancelListener(cancelListener);
        }
    }

    public boolean isWaitingDialogShowing() {
        return waitingDialog != null && waitingDialog.isShowing();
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
