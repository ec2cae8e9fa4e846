/*
 * Handles the two buttons of a dialog on the camera activity. The left button dismisses it,
 * destroys the camera view, notifies the open/close listener and finishes the activity. The right
 * button only dismisses the dialog. The left button logs event F1P_024 and the right logs F1P_023,
 * both with the current mode name and type 1.
 */
package recycler.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import app.camera.CameraController;
import camera.callback.OpenCloseListener;
import app.dialog.ToastUtil;
import analytics.Analytics;

public final class ExitButtonListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CameraSDKBaseActivity activity;

    public ExitButtonListener(CameraSDKBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnLeftButtonClick() {
        final CameraSDKBaseActivity activity = this.activity;
        ChangeQuickRedirect changeQuickRedirect = ExitButtonListener.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if ((PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11568, new Class[0], Void.TYPE)).isSupported) {
            return;
        }
        activity.getDialogUtil().dismissDialog();
        CameraController cameraController = activity.cameraController;
        // Only the camera view teardown is skipped when the patch proxy handles it; the rest of
        // the exit still runs.
        if (!PatchProxy.proxy(new Object[0], cameraController, CameraController.changeQuickRedirect, false, 11678, new Class[0], Void.TYPE).isSupported) {
            ZybCameraView cameraView = cameraController.cameraView;
            // The camera view may be null, in which case there is nothing to destroy.
            if (cameraView != null) {
                cameraView.onDestroy();
            }
        }
        OpenCloseListener lifecycle = activity.sdkConfig.getCallbackConfig().getOpenCloseListener();
        // The open/close listener is optional in the callback config, so onClose is only called
        // when one is set.
        if (lifecycle != null) {
            lifecycle.onClose();
        }
        // Type 1 identifies this dialog; SecondTypeClickListener logs the same two event names
        // with type 2.
        Analytics.log("F1P_024", "mode", activity.currentMode.getModeItem().getModeName(), "type", "1");
        activity.finish();
    }

    @Override
    public final void OnRightButtonClick() {
        final CameraSDKBaseActivity activity = this.activity;
        ChangeQuickRedirect changeQuickRedirect = ExitButtonListener.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if ((PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11569, new Class[0], Void.TYPE)).isSupported) {
            return;
        }
        activity.getDialogUtil().dismissDialog();
        Analytics.log("F1P_023", "mode", activity.currentMode.getModeItem().getModeName(), "type", "1");
    }
}
