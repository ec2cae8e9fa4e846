package com.dradenor.parent.activity.camera;

import com.dradenor.parent.utils.dialog.DialogManager;

import app.dialog.ToastUtil;

/**
 * Buttons of the no-network dialog: both close the shared dialog; "取消" reports onNoAnswer like
 * the retry dialog's, "去设置" reports onConfirm, where the camera page opens the settings.
 */
public final class NetworkSettingsDialogListener implements ToastUtil.ButtonClickListener {
    public final FuseDialogHelper.DialogCallback callback;

    public NetworkSettingsDialogListener(FuseDialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void OnLeftButtonClick() {
        DialogManager currentDialog = FuseDialogHelper.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        if (callback != null) {
            callback.onNoAnswer();
        }
    }

    @Override
    public final void OnRightButtonClick() {
        DialogManager currentDialog = FuseDialogHelper.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
