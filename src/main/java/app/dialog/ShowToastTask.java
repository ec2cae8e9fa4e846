/*
 * Shows a centered toast later by capturing a context, a duration and a message, then calling
 * ToastUtil.showToast when run.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 转调 ToastUtil.showToast 居中显示 Toast 的 Runnable
 */
public final class ShowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Context context;
    public final int duration;
    public final CharSequence message;

    public ShowToastTask(Context context, int duration, CharSequence message) {
        this.context = context;
        this.duration = duration;
        this.message = message;
    }

    @Override
    public final void run() {
        // If a patch handles run, no toast is shown here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1117, new Class[0], void.class).isSupported) {
            return;
        }
        // Only context, duration and message vary; the other three arguments are fixed, with the
        // gravity set to Gravity.CENTER.
        ToastUtil.showToast(context, duration, 2000, Gravity.CENTER, 1, message);
    }
}
