/*
 * Reacts to the camera view opening or failing to open. On success it calls
 * CameraController.onCameraOpened. On failure it checks the CAMERA permission: if the permission
 * is granted, the controller's open-error handling runs. Without it, and as long as the activity
 * is not finishing, it builds a permission dialog whose button clicks go to
 * CameraPermissionListener. The built dialog is stored in controller.permissionDialog and replaces
 * any earlier one, which is dismissed first if it is still showing.
 */
package app.camera;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.camel.ZybCameraView;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import app.dialog.BottomMarginDialogBuilder;
import app.dialog.ToastUtil;
import app.media.Logger2;
import app.permission2.PermissionChecker;

public final class CameraViewListener implements ZybCameraView.CameraOpenCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraController controller;

    public CameraViewListener(CameraController controller) {
        this.controller = controller;
    }

    @Override // com.syronix.camel.ZybCameraView.CameraOpenCallback
    public final void onOpened() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CameraController controller = this.controller;
        // A patch registered on CameraController under this id can take over; otherwise
        // onCameraOpened runs directly.
        if (!PatchProxy.proxy(new Object[]{controller}, null, CameraController.changeQuickRedirect, true, 11709, new Class[]{CameraController.class}, Void.TYPE).isSupported) {
            controller.onCameraOpened();
        }
    }

    @Override // com.syronix.camel.ZybCameraView.CameraOpenCallback
    public final void onOpenFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CameraController controller = this.controller;
        // Either of these two controller-level patch checks ends the method early, before any
        // permission check or dialog work.
        if (PatchProxy.proxy(new Object[]{controller}, null, CameraController.changeQuickRedirect, true, 11710, new Class[]{CameraController.class}, Void.TYPE).isSupported
                || PatchProxy.proxy(new Object[0], controller, CameraController.changeQuickRedirect, false, 11704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CameraSDKBaseActivity activity = controller.cameraActivity;
        // With the permission granted, the failure goes to the controller's error path and no
        // dialog is built.
        if (PermissionChecker.hasPermission(activity, "android.permission.CAMERA")) {
            controller.handleOpenCameraError();
            return;
        }
        // The permission dialog is only shown while the activity is not finishing
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, controller, CameraController.changeQuickRedirect, false, 11705, new Class[]{Activity.class}, Boolean.TYPE);
        // If a patch handles the finishing check, its Boolean result is used as is; otherwise
        // Activity.isFinishing decides.
        boolean finishing = result.isSupported ? (Boolean) result.result : activity.isFinishing();
        if (finishing) {
            return;
        }
        Logger2.log("JC_N33_0_1");
        AlertDialog dialog = controller.permissionDialog;
        // An earlier dialog that is still on screen is dismissed so it is not left showing under
        // the new one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        BottomMarginDialogBuilder builder = new ToastUtil().bottomMarginDialog(activity);
        builder.message = "\u7528\u4e8e\u62cd\u641c\u7167\u7247\uff0c\u5b9e\u73b0\u641c\u7d22\u7b54\u7591\u3001\u4f5c\u4e1a\u68c0\u67e5\u3001\u7ec3\u5b57\u68c0\u67e5\u3001\u7ffb\u8bd1\u3001\u5f55\u9519\u9898\u3001\u641c\u4e66\u3001\u641c\u8bd5\u5377\u3001\u4e0a\u4f20\u7167\u7247\u7b49\u529f\u80fd";
        builder.negativeText = "\u53d6\u6d88";
        builder.positiveText = "\u786e\u8ba4";
        builder.title = "\u5f00\u542f\u76f8\u673a\u6743\u9650";
        // With both flags false, neither the back key nor a touch outside closes the dialog; only
        // its buttons do, and their clicks reach CameraPermissionListener with the activity and
        // controller.
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        controller.permissionDialog = builder.setButtonClickListener(new CameraPermissionListener(activity, controller)).create();
    }
}
