/*
 * Listens for scale changes and moves of the fuse result image and logs each one as the same
 * statistics event, always with modeId 1. Only the operationId differs between the cases.
 */
package com.dradenor.calrevan.search.single;

import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.FuseResultPage;

import app.net.errors.StatsLogger;

public final class ImageOperationTracker implements FuseResultPage.BitmapScaleChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onImageMove(RectF rectF) {
        // A patch supporting this call suppresses the log entirely.
        if (PatchProxy.proxy(new Object[]{rectF}, this, ImageOperationTracker.changeQuickRedirect, false, 15827, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        // A move is always recorded as operationId 3, separate from the 1 and 2 used for scale
        // changes.
        StatsLogger.log("FUSE_RESULT_OPERATE_PICTURE", "modeId", "1", "operationId", "3");
    }

    @Override
    public void onScaleChanged(boolean z, RectF rectF) {
        // The boolean is boxed as a Byte of 1 or 0 so it can travel in the Object array, while the
        // type array still declares it as a boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), rectF}, this, ImageOperationTracker.changeQuickRedirect, false, 15826, new Class[]{Boolean.TYPE, RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        // When z is true it logs operationId "1", and when false it logs "2".
        StatsLogger.log("FUSE_RESULT_OPERATE_PICTURE", "modeId", "1", "operationId", String.valueOf(z ? 1 : 2));
    }
}
