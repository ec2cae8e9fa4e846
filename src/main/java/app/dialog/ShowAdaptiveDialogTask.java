/*
 * Shows a dialog whose style depends on the activity's requested orientation. In landscape it
 * calls showDialogWithWidth with two thirds of the screen width. Otherwise it falls back to the
 * general showDialog call with empty texts and a non-dismissable setup.
 */
package app.dialog;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import recycler.callback.ExitDialogListener;
import dimenUtils.DensityUtils;

/**
 * 根据屏幕方向选择对话框样式的 Runnable：横屏时宽度取屏幕宽的 2/3
 */
public final class ShowAdaptiveDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ToastUtil host;
    public final Activity activity;
    public final ExitDialogListener content;
    public final CharSequence message;

    public ShowAdaptiveDialogTask(ToastUtil host, Activity activity, ExitDialogListener content, String message) {
        this.host = host;
        this.activity = activity;
        this.content = content;
        this.message = message;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1122, new Class[0], void.class).isSupported) {
            return;
        }
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request counts; sensor or reverse landscape
        // values take the default path.
        if (activity.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Multiplying before dividing keeps integer precision: 1920 px gives 1920*2/3 = 1280,
            // and 1000 px gives 666.
            int width = DensityUtils.getDisplayMetrics().widthPixels * 2 / 3;
            host.showDialogWithWidth(activity, content, message, width);
            return;
        }
        // Title, message and button text are empty strings, and content sits in the listener slot.
        // The message goes where ShowDialogTask passes its content. Both dismiss flags are false,
        // and no custom builder is passed.
        host.showDialog(activity, "", "", "", content, message, false, false, null);
    }
}
