/*
 * Enables the PhotoShowActivity action button when a FileNameUtils operation ends, whether it was
 * cancelled, failed or succeeded.
 */
package com.dradenor.parent.whole.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.prefs.FileNameUtils;

import java.io.File;

public final class ShareEnableCallback implements FileNameUtils.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose actionButton is enabled by all three callbacks.
     */
    public final PhotoShowActivity activity;

    public ShareEnableCallback(PhotoShowActivity photoShowActivity) {
        this.activity = photoShowActivity;
    }

    @Override // app.prefs.FileNameUtils.Callback
    public void onCancel() {
        // Cancel, failure and success all lead to the same enable, so the button is usable after
        // any outcome.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31012, new Class[0], Void.TYPE).isSupported) {
            this.activity.actionButton.setEnabled(true);
        }
    }

    @Override // app.prefs.FileNameUtils.Callback
    public void onFailure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31014, new Class[0], Void.TYPE).isSupported) {
            this.activity.actionButton.setEnabled(true);
        }
    }

    @Override // app.prefs.FileNameUtils.Callback
    public void onSuccess(File file) {
        // The produced file is not used here.
        if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 31013, new Class[]{File.class}, Void.TYPE).isSupported) {
            this.activity.actionButton.setEnabled(true);
        }
    }
}
