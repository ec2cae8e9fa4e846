/*
 * Handles a button click by first dismissing the controller's dialog, when dialogRef still yields
 * one, and then calling the wrapped listener, if there is one. The wrapped listener always
 * receives null instead of the clicked view, so it cannot rely on its argument.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AlertController controller;
    public final View.OnClickListener listener;

    public DismissClickListener(AlertController alertController, View.OnClickListener onclicklistener) {
        this.controller = alertController;
        this.listener = onclicklistener;
    }

    @Override
    public final void onClick(View view) {
        // Dismiss comes before the callback, so the callback runs while the dialog is already
        // closing.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1212, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.controller.dialogRef != null && this.controller.dialogRef.get() != null) {
                this.controller.dialogRef.get().dismiss();
            }
            if (this.listener != null) {
                this.listener.onClick(null);
            }
        }
    }
}
