/*
 * Defers a full ToastUtil.showDialog call as a Runnable. The constructor captures every argument
 * in a final field: texts, the button listener, the content, the two dismiss flags and an optional
 * dialog builder. Nothing happens until run executes, typically after being posted to another
 * thread or queue. At that point the saved values are passed through unchanged, so the dialog
 * reflects the state at construction time rather than at run time.
 */
package app.dialog;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder;

/**
 * 转调 ToastUtil.showDialog 显示对话框的 Runnable
 */
public final class ShowDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ToastUtil host;
    public final Activity activity;
    public final String title;
    public final String message;
    public final String buttonText;
    public final ToastUtil.ButtonClickListener listener;
    public final CharSequence content;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final BaseDialogBuilder view;

    /**
     * Parameters are stored one to one; null values are kept as given and handled, if at all, by
     * showDialog.
     */
    public ShowDialogTask(ToastUtil host, Activity activity, String title, String message,
                          String buttonText, ToastUtil.ButtonClickListener listener,
                          CharSequence content, boolean cancelable, boolean canceledOnTouchOutside,
                          BaseDialogBuilder view) {
        this.host = host;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
        this.content = content;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.view = view;
    }

    @Override
    public final void run() {
        // A supported patch takes over the call and the dialog is not shown from here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1118, new Class[0], void.class).isSupported) {
            return;
        }
        // The argument order matches the showDialog signature: title, message, button text,
        // listener, content, the two dismiss flags, then the builder.
        host.showDialog(activity, title, message, buttonText, listener, content, cancelable, canceledOnTouchOutside, view);
    }
}
