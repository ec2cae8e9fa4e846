/*
 * Reports the result of a preview-capture photo back to the camera activity through the
 * CameraController passed in at construction. onSuccess passes controller.captureMode along,
 * onShutter forwards the event as is, and onFailure zeroes controller.counter before handing off
 * to the activity, which clears captureStartTime and calls onTakePictureFailed. A method is
 * skipped when PatchProxy reports that a patch has handled it, and the activity steps are skipped
 * when cameraActivity is null.
 */
package app.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import app.media.TakePictureByCaptureUtil;

/**
 * Same failure, success and shutter handling as CameraActionListener, but for pictures taken by
 * capturing the preview (TakePictureByCaptureUtil).
 */
public final class CameraSceneListener implements TakePictureByCaptureUtil.CaptureTaskCallback {

        public static ChangeQuickRedirect changeQuickRedirect;
        public final CameraController controller;

        public CameraSceneListener(CameraController controller) {
            this.controller = controller;
        }

        @Override // app.media.TakePictureByCaptureUtil.CaptureTaskCallback
        public final void onFailure() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11744, new Class[0], Void.TYPE).isSupported) {
                this.controller.counter = 0;
                CameraSDKBaseActivity activity = this.controller.cameraActivity;
                // This second PatchProxy check guards the activity's own reset steps; if a patch
                // handles it, neither captureStartTime nor onTakePictureFailed is touched here.
                if (activity != null && !PatchProxy.proxy(new Object[0], activity, CameraSDKBaseActivity.changeQuickRedirect, false, 11482, new Class[0], Void.TYPE).isSupported) {
                    activity.captureStartTime = 0L;
                    activity.onTakePictureFailed();
                }
            }
        }

        @Override // app.media.TakePictureByCaptureUtil.CaptureTaskCallback
        public final void onSuccess() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11743, new Class[0], Void.TYPE).isSupported && this.controller.cameraActivity != null) {
                // captureMode is read when the callback runs, so a mode change after the capture
                // started is the mode that gets reported.
                this.controller.cameraActivity.onTakePictureSuccess(this.controller.captureMode);
            }
        }

        @Override // app.media.TakePictureByCaptureUtil.CaptureTaskCallback
        public final void onShutter() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11742, new Class[0], Void.TYPE).isSupported && this.controller.cameraActivity != null) {
                this.controller.cameraActivity.onShutter();
            }
        }
    }
