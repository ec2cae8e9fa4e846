/*
 * Closes the shared FuseDialogHelper.dialog when either button is clicked, then reports the choice
 * to an optional callback. The left button maps to onNoAnswer and the right to onCancel. Unlike
 * the back-out dialog listener, it logs no event and leaves isRecognizing untouched.
 */
package com.dradenor.parent.activity.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.dialog.DialogManager;

import app.dialog.ToastUtil;

public final class CameraDialogCancelListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FuseDialogHelper.DialogCallback callback;

    public CameraDialogCancelListener(FuseDialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void OnLeftButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19668, new Class[0], Void.TYPE).isSupported) {
            // The dialog is read and dismissed before the callback runs, so a dialog the callback
            // stores in the shared field is not the one closed here.
            DialogManager currentDialog = FuseDialogHelper.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            // A null callback is allowed; the click then only closes the dialog.
            if (callback != null) {
                callback.onNoAnswer();
            }
        }
    }

    @Override
    public final void OnRightButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19669, new Class[0], Void.TYPE).isSupported) {
            DialogManager currentDialog = FuseDialogHelper.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

}
