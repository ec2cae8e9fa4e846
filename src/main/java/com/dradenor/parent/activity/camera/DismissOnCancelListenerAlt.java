/*
 * Handles a cancel the same way as DismissOnCancelListener, calling onNoAnswer on the stored
 * callback. It differs only in the id it passes to the patch hook.
 */
package com.dradenor.parent.activity.camera;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;

public final class DismissOnCancelListenerAlt implements DialogInterface.OnCancelListener {
    public final FuseDialogHelper.DialogCallback listener;

    public DismissOnCancelListenerAlt(FuseDialogHelper.DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        FuseDialogHelper.DialogCallback listener = this.listener;
        if (PatchProxy.proxy(new Object[]{listener, dialogInterface}, null, FuseDialogHelper.changeQuickRedirect, true, 19664, new Class[]{FuseDialogHelper.DialogCallback.class, DialogInterface.class}, Void.TYPE).isSupported)
            return;
        // Null listeners are skipped, so cancelling without a callback has no effect.
        if (listener != null)
            listener.onNoAnswer();
    }
}
