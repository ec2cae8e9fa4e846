/*
 * Handles the two buttons of a camera-permission prompt shown by a CameraSDKBaseActivity. Both
 * buttons first dismiss the activity's dialog, and the right one then asks the system for the
 * CAMERA permission. When the permission is granted, the activity's camera controller resumes its
 * preview. When it is denied, the result is handed to a TabClickCallback built with this listener
 * and the value 4.
 */
package recycler.callback;

import app.dialog.ToastUtil;
import app.permission.ListResultListener;
import app.permission2.PermissionChecker;
import com.homework.translate.paragraph.TabClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

/**
 * 相机权限申请dialog点击回调
 */
public final class CameraPermissionDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraSDKBaseActivity activity;

    public CameraPermissionDialogListener(CameraSDKBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void OnLeftButtonClick() {
        // When the patch proxy reports this call as handled by a patch, the method stops here and
        // its own body is skipped; the same guard opens every overridden method in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.getDialogUtil().dismissDialog();
    }

    @Override
    public void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before the request is made, so it is already closed whichever
        // result callback fires.
        this.activity.getDialogUtil().dismissDialog();
        PermissionChecker.requestPermission(
                this.activity,
                new ListResultListener() {
                    @Override
                    public void onResult(Object permissions) {
                        // Granted: the camera preview starts.
                        activity.cameraController.resumePreview();
                    }
                },
                new ListResultListener() {
                    @Override
                    public void onResult(Object permissions) {
                        // Denied: forwards the permission result object unchanged to a
                        // TabClickCallback created with this listener and 4.
                        new TabClickCallback(CameraPermissionDialogListener.this, 4).onAction(permissions);
                    }
                },
                "android.permission.CAMERA"
        );
    }
}
