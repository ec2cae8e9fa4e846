/*
 * Handles the two buttons of a back-out dialog during camera upload. Each button logs its own
 * event, clears the shared FuseDialogHelper.isRecognizing flag, dismisses the shared
 * FuseDialogHelper.dialog and then tells the optional callback which way the user chose. The left
 * button ends in onDismiss and the right in onClose.
 */
package com.dradenor.parent.activity.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.dialog.DialogManager;

import app.dialog.ToastUtil;
import app.adx.report.EventLogUtils;

public final class CameraBackDialogConfirmListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FuseDialogHelper.DialogCallback callback;

    public CameraBackDialogConfirmListener(FuseDialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void OnLeftButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19666, new Class[0], Void.TYPE).isSupported) {
            EventLogUtils.onEvent("CAMERA_UPLOAD_BACK_DIALOG_CONFIRM");
            // The flag is cleared before the dialog closes and before the callback runs, so
            // anything reached from onDismiss already sees recognition as stopped.
            FuseDialogHelper.isRecognizing = false;
            // The dialog is read from the static field on each click and null-checked, so a click
            // after it was cleared still logs and notifies.
            DialogManager currentDialog = FuseDialogHelper.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    @Override
    public final void OnRightButtonClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19667, new Class[0], Void.TYPE).isSupported) {
            EventLogUtils.onEvent("CAMERA_UPLOAD_BACK_DIALOG_CANCEL");
            // Same order as the left button; only the logged event name and the callback method
            // differ.
            FuseDialogHelper.isRecognizing = false;
            DialogManager currentDialog = FuseDialogHelper.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            if (callback != null) {
                callback.onClose();
            }
        }
    }
}
