/*
 * Runs on a handler (the log text names the main handler) to push the owner's preview size to the
 * surface tracker and the size listener, then flag the preview as ready. All sizes are read from
 * the shared AppConstants owner at run time, not captured at construction. Any exception from this
 * work is logged and reported instead of propagating.
 */
package com.syronix.camel.cameraview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PreviewSizeSetter implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AppConstants owner;

    public PreviewSizeSetter(AppConstants owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Robust returns isSupported when a patch replaces this method; the patched code has
        // already run, so the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppConstants.logger.debug("Set preview size in mMainHandler, measuredSize %d X %d, previewSize: %d X %d", Integer.valueOf(this.owner.measuredWidth), Integer.valueOf(this.owner.measuredHeight), Integer.valueOf(this.owner.previewWidth), Integer.valueOf(this.owner.previewHeight));
        try {
            // Patch hook for the owner's shouldSyncSurfaceSize; when unpatched it falls back to
            // calling that method directly.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{this.owner}, null, AppConstants.changeQuickRedirect, true, 6603, new Class[]{AppConstants.class}, Boolean.TYPE);
            if (result.isSupported ? ((Boolean) result.result).booleanValue() : this.owner.shouldSyncSurfaceSize()) {
                MediaScanner.log("11.2");
                this.owner.previewSizeTracker.setSurfaceSize(this.owner.previewWidth, this.owner.previewHeight);
            }
            // The listener is told about the new sizes whether or not the tracker was synced
            // above.
            this.owner.countdownAction.onSizeChanged(this.owner.measuredWidth, this.owner.measuredHeight, this.owner.previewWidth, this.owner.previewHeight);
            // Set only after both calls return normally; an exception skips it, so previewReady
            // stays as it was.
            this.owner.previewReady = true;
            MediaScanner.log("11");
        } catch (Exception e) {
            MediaScanner.log("11.1");
            ErrorReporter.reportThrowable(e);
        }
    }
}
