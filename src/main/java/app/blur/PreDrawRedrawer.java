/*
 * Pre-draw hook on targetView's tree. Before each draw it invalidates the owner's BlurView so the
 * blur is recaptured, but only while the owner's isDrawing flag is clear.
 */
package app.blur;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * BlurView onPreDraw 监听器
 */
public final class PreDrawRedrawer implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BlurRenderer owner;

    public PreDrawRedrawer(BlurRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11385, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Setting isDrawing here blocks further invalidations until the owner's posted reset task
        // clears it. The second check is the owner's own patch hook.
        if (!owner.isDrawing && !PatchProxy.proxy(new Object[0], owner, BlurRenderer.changeQuickRedirect, false, 11374, new Class[0], Void.TYPE).isSupported) {
            owner.isDrawing = true;
            if (owner.blurView != null) {
                owner.blurView.invalidate();
            }
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
