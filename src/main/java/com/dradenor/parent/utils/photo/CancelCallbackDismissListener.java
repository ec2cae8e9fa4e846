/*
 * Dismiss listener used by BitmapUtil.showPhotoDialog: it calls the caller's callback with true
 * only when the shared one-element flag is still set at dismissal. The array is held by reference,
 * so writes the dialog's click listeners make before dismissal decide the outcome. Its patch check
 * goes through BitmapUtil's static hook, not one of its own.
 */
package com.dradenor.parent.utils.photo;

import android.content.DialogInterface;

import callback.ResultCallback;

import com.meituan.robust.PatchProxy;

public final class CancelCallbackDismissListener implements DialogInterface.OnDismissListener {
    public final ResultCallback callback;
    public final boolean[] cancelled;

    public CancelCallbackDismissListener(ResultCallback callback, boolean[] cancelled) {
        this.callback = callback;
        this.cancelled = cancelled;
    }

    // Notifies the callback if the flag is still set when the dialog is dismissed.
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!PatchProxy.proxy(new Object[]{this.callback, this.cancelled, dialogInterface}, null, BitmapUtil.changeQuickRedirect, true, 30546, new Class[]{ResultCallback.class, boolean[].class, DialogInterface.class}, Void.TYPE).isSupported && this.callback != null && this.cancelled[0]) {
            this.callback.callback(Boolean.valueOf(true));
        }
    }
}
