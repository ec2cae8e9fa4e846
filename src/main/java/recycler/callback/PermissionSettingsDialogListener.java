/*
 * Handles the dialog that points the user to system settings for the camera permission. Both
 * buttons dismiss the activity's dialog. The right button then opens the permission settings with
 * the value 102. If that launch throws, the error is logged and a toast tells the user to open the
 * permission from the settings page themselves.
 */
package recycler.callback;

import app.dialog.ToastUtil;
import app.permission2.PermissionChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

/**
 * 相机权限设置dialog点击回调
 */
public final class PermissionSettingsDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraSDKBaseActivity activity;


    public PermissionSettingsDialogListener(CameraSDKBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.getDialogUtil().dismissDialog();
    }

    @Override
    public void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.getDialogUtil().dismissDialog();
        // Only Exception is caught here; the dialog is already dismissed, so on failure the toast
        // is the user's only feedback.
        try {
            PermissionChecker.openPermissionSettings(activity, 102);
        } catch (Exception e) {
            CameraSDKBaseActivity.logger.error("launch camera permission setting failed: " + e);
            ToastUtil.showToast("跳转失败，请去设置页面打开权限");
        }
    }
}
