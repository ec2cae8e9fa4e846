/*
 * Forwards the QQ SDK's IUiListener callbacks to a ShareHelper.ShareListener, one event at a time.
 * Each method first lets a patch slot take the call, then reads the listener field into a local
 * and forwards the event. onComplete drops its payload, onError passes on only the error message,
 * and onWarning forwards a fixed code.
 */
package app.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adapts IUiListener events to an optional ShareHelper.ShareListener; each event is dropped
 * when no listener is set.
 */
public final class ShareListenerAdapter implements IUiListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareHelper.ShareListener listener;

    public ShareListenerAdapter(ShareHelper.ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareHelper.ShareListener actionListener = this.listener;
        if (actionListener != null) {
            // A cancel carries no data, so it maps straight to the listener's onCancel.
            actionListener.onCancel();
        }
    }

    @Override
    public final void onComplete(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30717, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareHelper.ShareListener actionListener = this.listener;
        if (actionListener != null) {
            // The SDK's completion payload is not forwarded, so the listener learns only that the
            // share finished.
            actionListener.onComplete();
        }
    }

    @Override
    public final void onError(UiError authError) {
        if (PatchProxy.proxy(new Object[]{authError}, this, changeQuickRedirect, false, 30718, new Class[]{UiError.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareHelper.ShareListener actionListener = this.listener;
        // Only the message of the error reaches the listener, so a null authError fails here.
        if (actionListener != null) {
            actionListener.onError(authError.errorMessage);
        }
    }

    @Override
    public final void onWarning(int i) {
        // Both the patch check and the forwarded warning use the constant -19 rather than the
        // parameter i, so every warning reaches the listener as -19.
        if (PatchProxy.proxy(new Object[]{new Integer(-19)}, this, changeQuickRedirect, false, 30720, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShareHelper.ShareListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onWarning(-19);
        }
    }
}
