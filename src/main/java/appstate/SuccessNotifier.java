/*
 * Runnable that carries a success message to a LoadCallback, so that onSuccess runs whenever an
 * executor runs this object.
 */
package appstate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 成功通知工具类
 */
public final class SuccessNotifier implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final QuaneMexLoader.LoadCallback callback;

    public final String message;

    public SuccessNotifier(QuaneMexLoader.LoadCallback loadCallback, String message) {
        this.callback = loadCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        // If a Robust patch supports run, the patch replaces it and the callback is not invoked.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.onSuccess(this.message);
    }
}
