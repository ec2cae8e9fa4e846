/*
 * Handles a two-button dialog. Each button closes the shared FuseDialogHelper.dialog and then, if
 * a callback was given, reports the left button as onNoAnswer and the right button as onConfirm.
 */
package com.dradenor.parent.activity.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.dialog.DialogManager;

import app.dialog.ToastUtil;

public final class CameraPermissionDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FuseDialogHelper.DialogCallback callback;

    public CameraPermissionDialogListener(FuseDialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void OnLeftButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19673, new Class[0], Void.TYPE).isSupported) {
            // Read from the static field on each click, so this dismisses whichever dialog
            // FuseDialogHelper holds at that moment.
            DialogManager currentDialog = FuseDialogHelper.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            if (callback != null) {
                callback.onNoAnswer();
            }
        }
    }

    @Override
    public final void OnRightButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19674, new Class[0], Void.TYPE).isSupported) {
            // Dismissal comes first here as well, so onConfirm always runs after the dialog is
            // gone.
            DialogManager currentDialog = FuseDialogHelper.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            if (callback != null) {
                // The right button is the only path in this listener that reaches onConfirm.
                callback.onConfirm();
            }
        }
    }

}
