/*
 * Wraps one call to ToastUtil.showCancelableDialog in a Runnable. All arguments are captured in
 * final fields at construction, so the call can be posted and run later with exactly those values.
 * The flags decide whether back presses and outside touches dismiss the dialog, and cancelListener
 * is what the dialog reports cancellation to.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 转调 ToastUtil.showCancelableDialog 的 Runnable
 */
public final class ShowCancelableDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ToastUtil host;
    public final Activity activity;
    public final CharSequence message;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final DialogInterface.OnCancelListener cancelListener;

    /**
     * The constructor only stores the values; nothing is shown until run is called.
     */
    public ShowCancelableDialogTask(ToastUtil host, Activity activity, CharSequence message,
                                    boolean cancelable, boolean canceledOnTouchOutside,
                                    DialogInterface.OnCancelListener cancelListener) {
        this.host = host;
        this.activity = activity;
        this.message = message;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void run() {
        // If a patch handles run, the dialog is not shown by this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1134, new Class[0], void.class).isSupported) {
            return;
        }
        // Arguments are forwarded in the order they were captured, with no checks of their own.
        host.showCancelableDialog(activity, message, cancelable, canceledOnTouchOutside, cancelListener);
    }
}
