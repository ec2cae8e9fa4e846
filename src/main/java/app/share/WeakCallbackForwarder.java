/*
 * Forwards each Tencent IUiListener callback to a listener held through a weak reference, so
 * holding the forwarder does not keep that listener reachable. Once the referent is cleared,
 * callbacks are dropped silently. Each method checks the Robust patch hook first, then the
 * reference, and only then forwards.
 */
package app.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class WeakCallbackForwarder implements IUiListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw type. Each call casts the referent to IUiListener, so a referent of any other type
     * throws.
     */
    public final WeakReference ref;

    /**
     * The caller owns the referent and must keep it strongly reachable for as long as callbacks
     * are wanted.
     */
    public WeakCallbackForwarder(WeakReference weakReference) {
        this.ref = weakReference;
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30703, new Class[0], Void.TYPE).isSupported || this.ref.get() == null) {
            return;
        }
        ((IUiListener) this.ref.get()).onCancel();
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onComplete(Object obj) {
        // The SDK's response object is passed on unchanged.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30701, new Class[]{Object.class}, Void.TYPE).isSupported || this.ref.get() == null) {
            return;
        }
        ((IUiListener) this.ref.get()).onComplete(obj);
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onError(UiError authError) {
        if (PatchProxy.proxy(new Object[]{authError}, this, changeQuickRedirect, false, 30702, new Class[]{UiError.class}, Void.TYPE).isSupported || this.ref.get() == null) {
            return;
        }
        ((IUiListener) this.ref.get()).onError(authError);
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onWarning(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(-19)}, this, changeQuickRedirect, false, 30704, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.ref.get() == null) {
            return;
        }
        ((IUiListener) this.ref.get()).onWarning(-19);
    }
}
