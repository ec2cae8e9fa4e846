/*
 * Re-enables PhotoShowActivity's save button when a save ends, whichever way it ends.
 */
package com.dradenor.parent.activity.photo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import app.prefs.FileNameUtils;

/**
 * Cancel, failure and success are handled alike: each one sets saveButton enabled unless a Robust
 * patch handles that call first, so the button can be pressed again after any outcome.
 */
public final class PhotoSaveCallback implements FileNameUtils.SaveCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoShowActivity activity;

    public PhotoSaveCallback(PhotoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaveCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.saveButton.setEnabled(true);
    }

    @Override
    public final void onSaveFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.saveButton.setEnabled(true);
    }

    @Override
    public final void onSaveSuccess(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 21377, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The saved file is not used here, because success needs nothing beyond the button reset.
        this.activity.saveButton.setEnabled(true);
    }
}
