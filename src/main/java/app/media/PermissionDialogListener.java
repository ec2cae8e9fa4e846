/*
 * Button handler for the storage permission dialog. Both buttons dismiss the dialog, and only the
 * right one goes on to request storage permission.
 */
package app.media;

import android.app.Activity;

import app.dialog.ToastUtil;

public final class PermissionDialogListener implements ToastUtil.ButtonClickListener {
    public final ToastUtil dialog;
    public final Activity activity;
    public final MediaPicker callback;

    public PermissionDialogListener(ToastUtil dialog, Activity activity, MediaPicker callbackArgs) {
        this.dialog = dialog;
        this.activity = activity;
        this.callback = callbackArgs;
    }

    @Override
    public void OnLeftButtonClick() {
        this.dialog.dismissDialog();
    }

    @Override
    public void OnRightButtonClick() {
        this.dialog.dismissDialog();
        // The MediaPicker is passed through, and the grant or denial listener later calls
        // selectImages on it.
        StoragePermissionUtil.requestStoragePermission(activity, callback);
    }
}
