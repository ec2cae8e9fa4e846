package app.share;

import auth.AuthError;
import auth.AuthListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adapts AuthListener events to an optional FunctionItem.ActionListener; each event is dropped
 * when no listener is set.
 */
public final class ShareListenerAdapter implements AuthListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FunctionItem.ActionListener listener;

    public ShareListenerAdapter(FunctionItem.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FunctionItem.ActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    @Override
    public final void onComplete(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30717, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        FunctionItem.ActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onComplete();
        }
    }

    @Override
    public final void onError(AuthError authError) {
        if (PatchProxy.proxy(new Object[]{authError}, this, changeQuickRedirect, false, 30718, new Class[]{AuthError.class}, Void.TYPE).isSupported) {
            return;
        }
        FunctionItem.ActionListener actionListener = this.listener;
        // Only the numeric code of the AuthError reaches the listener, so a null authError fails
        // here.
        if (actionListener != null) {
            actionListener.onError(authError.code);
        }
    }

    /**
     * The incoming warning value is ignored; the listener always receives -19, and the patch check
     * is also given -19.
     */
    @Override
    public final void onWarning(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(-19)}, this, changeQuickRedirect, false, 30720, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FunctionItem.ActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onWarning(-19);
        }
    }
}
