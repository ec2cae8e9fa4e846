/*
 * IUiListener that holds its delegate only through a WeakReference and forwards each callback
 * while the delegate is still reachable. Once the delegate is garbage-collected, every event is
 * dropped without notice, so this wrapper never keeps its owner alive. Each method first passes
 * its arguments to a Robust patch hook and skips forwarding when a patch handles the call.
 */
package com.dradenor.parent.activity.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * A weak delegate listener that forwards events to the wrapped listener.
 */
public final class WeakDelegateListener implements IUiListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable, which is why every method null-checks both the field and its referent.
     */
    public WeakReference<IUiListener> listenerRef = null;

    public WeakDelegateListener(IUiListener listener) {
        this.listenerRef = new WeakReference<IUiListener>(listener);
    }

    @Override
    public final void onWarning(int code) {
        // The patch hook also receives the constant -19 in place of the code argument.
        if (PatchProxy.proxy(new Object[]{-19}, this, changeQuickRedirect, false, 21142, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always forwards warning code -19; the given code is not used.
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            ((IUiListener)this.listenerRef.get()).onWarning(-19);
        }

    }

    @Override
    public final void onError(UiError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 21140, new Class[]{UiError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the UiError unchanged, including null.
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            ((IUiListener)this.listenerRef.get()).onError(error);
        }

    }

    @Override
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancellation carries no data; a collected delegate simply never sees it.
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            ((IUiListener)this.listenerRef.get()).onCancel();
        }

    }

    @Override
    public final void onComplete(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 21139, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result object is forwarded as-is, without inspection or copying.
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            ((IUiListener)this.listenerRef.get()).onComplete(result);
        }

    }
}
