package com.dradenor.parent.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.dradenor.parent.R;

/**
 * The dialog shown when the camera permission was refused for good: it tells the user to allow
 * the camera in the system settings; the left button is "cancel", the right one "go to settings"
 * (what each does is the listener's).
 */
public final class PermissionDialogUtil {

    private PermissionDialogUtil() {
    }

    public static void showCameraPermissionSettingDialog(Activity activity,
                                                         final DialogUtil.ButtonClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.camera_permission_setting_dialog_title)
                .setMessage(R.string.camera_permission_setting_dialog_message)
                .setNegativeButton(R.string.camera_permission_setting_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.OnLeftButtonClick();
                        }
                    }
                })
                .setPositiveButton(R.string.camera_permission_setting_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.OnRightButtonClick();
                        }
                    }
                })
                .show();
    }
}
