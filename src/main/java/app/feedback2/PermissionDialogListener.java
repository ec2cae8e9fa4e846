/*
 * Button listener for a DialogUtil permission prompt: the left button only dismisses the dialog,
 * while the right one dismisses it and then tries to open the permission settings for the stored
 * activity.
 */
package app.feedback2;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dialog.DialogUtil;
import permission.PermissionChecker;

public final class PermissionDialogListener implements DialogUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final DialogUtil dialog;

    public PermissionDialogListener(Activity activity, DialogUtil dialogUtil) {
        this.dialog = dialogUtil;
        this.activity = activity;
    }

    @Override
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialog.dismissDialog();
    }

    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is closed before leaving, so it is gone even when opening settings fails.
        this.dialog.dismissDialog();
        try {
            // 100 is passed as the request code; any exception is printed and replaced by a toast
            // asking the user to enable the permission in Settings themselves.
            PermissionChecker.openPermissionSettings(this.activity, 100);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showToast("跳转失败，请去设置页面打开权限");
        }
    }
}
