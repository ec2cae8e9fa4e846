/*
 * Records the latest preview and surface dimensions and reports when they agree. Each setter
 * stores its pair and then compares all four values; on a match it sets ready and fires the
 * optional callback. The two setters can arrive in either order, and the callback fires on
 * whichever call completes the match.
 */
package com.syronix.camel.cameraview;

import ads.AdActionInvoker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PreviewSizeTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int previewHeight;
    public int previewWidth;
    /**
     * Only ever set to true here; nothing in this class clears it.
     */
    public boolean ready;
    public int surfaceHeight;
    public int surfaceWidth;
    /**
     * Optional; when null a match still sets ready but nobody is notified.
     */
    public AdActionInvoker callback;

    /**
     * Non-positive sizes are ignored outright. Example: with the surface at 1280x720,
     * setPreviewSize(1280, 720) sets ready and invokes the callback; setPreviewSize(0, 720)
     * changes nothing.
     */
    public final void setPreviewSize(int width, int height) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 6786, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && width > 0 && height > 0) {
            this.previewWidth = width;
            this.previewHeight = height;
            if (this.previewWidth == this.surfaceWidth && this.previewHeight == this.surfaceHeight) {
                this.ready = true;
                AdActionInvoker callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
            }
        }
    }

    /**
     * Unlike setPreviewSize this stores any values without a positivity check, then runs the same
     * match test.
     */
    public final void setSurfaceSize(int width, int height) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 6784, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            if (this.previewWidth == this.surfaceWidth && this.previewHeight == this.surfaceHeight) {
                this.ready = true;
                AdActionInvoker callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
            }
        }
    }
}
