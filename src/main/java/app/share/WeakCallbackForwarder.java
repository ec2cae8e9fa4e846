package app.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import util.file.AuthError;
import util.file.AuthListener;

/**
 * Forwards auth callbacks to a weakly held listener. Once that listener is collected, every
 * callback is silently dropped.
 */
public final class WeakCallbackForwarder implements AuthListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw type. Each call casts the referent to AuthListener, so a referent of any other type
     * throws.
     */
    public final WeakReference ref;

    public WeakCallbackForwarder(WeakReference weakReference) {
        this.ref = weakReference;
    }

    @Override // util.file.AuthListener
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30703, new Class[0], Void.TYPE).isSupported || this.ref.get() == null) {
            return;
        }
        ((AuthListener) this.ref.get()).onCancel();
    }

    @Override // util.file.AuthListener
    public final void onComplete(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30701, new Class[]{Object.class}, Void.TYPE).isSupported || this.ref.get() == null) {
            return;
        }
        ((AuthListener) this.ref.get()).onComplete(obj);
    }

    @Override // util.file.AuthListener
    public final void onError(AuthError authError) {
        if (PatchProxy.proxy(new Object[]{authError}, this, changeQuickRedirect, false, 30702, new Class[]{AuthError.class}, Void.TYPE).isSupported || this.ref.get() == null) {
            return;
        }
        ((AuthListener) this.ref.get()).onError(authError);
    }

    @Override // util.file.AuthListener
    public final void onWarning(int i) {
        // Always forwards -19, whatever code arrives. PlatformActionListener turns -19 into
        // onError.
        if (PatchProxy.proxy(new Object[]{new Integer(-19)}, this, changeQuickRedirect, false, 30704, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.ref.get() == null) {
            return;
        }
        ((AuthListener) this.ref.get()).onWarning(-19);
    }
}
