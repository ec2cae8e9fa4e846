/*
 * Button handler for a dialog that sends the user to the app's permission settings. Left
 * dismisses; right dismisses and then opens the settings screen with request code 100.
 */
package app.media;

import android.app.Activity;

import app.dialog.ToastUtil;
import app.permission2.PermissionChecker;

public final class SettingsPermissionDialogListener implements ToastUtil.ButtonClickListener {
    public final ToastUtil dialog;
    public final Activity activity;

    public SettingsPermissionDialogListener(Activity activityArgs, ToastUtil dialogArgs) {
        this.dialog = dialogArgs;
        this.activity = activityArgs;
    }

    @Override
    public void OnLeftButtonClick() {
        this.dialog.dismissDialog();
    }

    @Override
    public void OnRightButtonClick() {
        this.dialog.dismissDialog();
        // If opening settings throws, the stack trace is printed and a toast is shown, so the
        // exception does not propagate out of the click.
        try {
            PermissionChecker.openPermissionSettings(activity, 100);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("\u8df3\u8f6c\u5931\u8d25\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u9875\u9762\u6253\u5f00\u6743\u9650");
        }
    }
}
