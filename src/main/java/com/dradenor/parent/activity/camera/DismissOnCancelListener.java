/*
 * Reports a cancelled dialog to a FuseDialogHelper.DialogCallback by calling onNoAnswer, unless
 * the patch hook handles the cancel first.
 */
package com.dradenor.parent.activity.camera;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public final FuseDialogHelper.DialogCallback listener;

    public DismissOnCancelListener(FuseDialogHelper.DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        FuseDialogHelper.DialogCallback listener = this.listener;
        if (PatchProxy.proxy(new Object[]{listener, dialogInterface}, null, FuseDialogHelper.changeQuickRedirect, true, 19659, new Class[]{FuseDialogHelper.DialogCallback.class, DialogInterface.class}, Void.TYPE).isSupported)
            return;
        // With a null listener, the cancel is silently ignored.
        if (listener != null)
            listener.onNoAnswer();
    }
}
