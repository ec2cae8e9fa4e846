/*
 * Carries a duration, message and context from a background thread to the main looper, where
 * ToastHelper.showToastOnMain posts it. When run, it calls ToastHelper.showToastInternal unless a
 * PatchProxy patch handles the call.
 */
package toast;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ToastRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final int duration;

    public final String message;

    public final Context context;

    /**
     * Values are captured when the runnable is built, so the toast uses what was passed at posting
     * time.
     */
    public ToastRunnable(Context mContext, int duration, String message) {
        this.context = mContext;
        this.duration = duration;
        this.message = message;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8290, new Class[0], Void.TYPE).isSupported) {
            ToastHelper.showToastInternal(duration, message, context);
        }
    }
}
