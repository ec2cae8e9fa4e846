/*
 * Reacts to the two buttons of a ToastUtil dialog. The left button logs an event and finishes the
 * activity given to the constructor. The right button logs a different event and asks
 * PermissionChecker for the CAMERA permission on that same activity, passing two callback objects
 * that both wrap the controller.
 */
package app.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import androidx.constraintlayout.core.state.a_2;

import ad.splash.CallbackDispatcher;
import app.dialog.ToastUtil;
import app.media.Logger2;
import app.permission2.PermissionChecker;

public final class CameraPermissionListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraController presenter;
    public final CameraSDKBaseActivity activity;

    public CameraPermissionListener(CameraSDKBaseActivity cameraSDKBaseActivity, CameraController cameraController) {
        this.activity = cameraSDKBaseActivity;
        this.presenter = cameraController;
    }

    @Override
    public final void OnLeftButtonClick() {
        // Robust hot-patch hook
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger2.log("JC_N33_1_2");
        this.activity.finish();
    }

    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger2.log("JC_N33_2_2");
        // Both callback objects get the presenter from the constructor, each with its own number,
        // so whatever the checker reports goes back to the same controller.
        PermissionChecker.requestPermissions(this.activity, new CallbackDispatcher(this.presenter, 7), new a_2(this.presenter, 11), new String[]{"android.permission.CAMERA"});
    }
}
