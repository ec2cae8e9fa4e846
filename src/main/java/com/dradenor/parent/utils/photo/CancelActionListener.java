/*
 * Turns a cancel of the dialog it is attached to into a call to the wrapped
 * HandwritingActionCallback's onAction. The dialog passed in is not looked at, and a null callback
 * would throw when a cancel arrives.
 */
package com.dradenor.parent.utils.photo;

import android.content.DialogInterface;

import com.homework.handwriting.HandwritingActionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelActionListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HandwritingActionCallback actionCallback;

    public CancelActionListener(HandwritingActionCallback handwritingActionCallback) {
        this.actionCallback = handwritingActionCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 30550, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            this.actionCallback.onAction();
        }
    }
}
