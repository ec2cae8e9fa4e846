/*
 * Handles a dialog being cancelled, and the behavior depends on kind. Kind 0 dismisses the dialog
 * currently held in DialogHelper.currentDialog, and any other kind returns without acting.
 */
package com.dradenor.calrevan.utils;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.errors.SearchResultHolder;
import app.reward.AdFreeController;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public CancelListener(int kind){
        this.kind = kind;
    }
    @Override
    public final void onCancel(DialogInterface di) {
        if (kind != 0) {
            ChangeQuickRedirect redirect = AdFreeController.changeQuickRedirect;
            return;
        }
        if (PatchProxy.proxy(new Object[]{di}, null, DialogHelper.changeQuickRedirect, true, 16082, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when no dialog is held, and the DialogInterface passed in is used only
        // for the patch proxy.
        SearchResultHolder holder = DialogHelper.currentDialog;
        if (holder != null) {
            holder.dismissDialog();
        }
    }
}
