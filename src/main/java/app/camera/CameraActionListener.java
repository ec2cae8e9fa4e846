/*
 * Forwards the outcome of a picture taken through TakePictureHelper to the camera activity held by
 * the shared CameraController. Each callback first lets an installed PatchProxy patch take over,
 * and runs its own body only when no patch handles it. Shutter, success and cancel skip the
 * activity call when controller.cameraActivity is null. A failure also clears controller.counter
 * and the activity's captureStartTime before the activity is told about it.
 */
package app.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.core.TakePictureHelper;

public final class CameraActionListener implements TakePictureHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with the other camera listeners and read on every callback, so cameraActivity is
     * looked up when each event arrives.
     */
    public final CameraController controller;

    public CameraActionListener(CameraController controller) {
        this.controller = controller;
    }

    @Override // com.dradenor.camera.core.TakePictureHelper.Callback
    public final void onShutter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11736, new Class[0], Void.TYPE).isSupported && this.controller.cameraActivity != null) {
            this.controller.cameraActivity.onShutter();
        }
    }

    @Override // com.dradenor.camera.core.TakePictureHelper.Callback
    public final void onFailure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11738, new Class[0], Void.TYPE).isSupported) {
            // The counter is reset even when no activity is attached, because this runs before the
            // null check.
            this.controller.counter = 0;
            CameraSDKBaseActivity activity = this.controller.cameraActivity;
            if (activity != null && !PatchProxy.proxy(new Object[0], activity, CameraSDKBaseActivity.changeQuickRedirect, false, 11481, new Class[0], Void.TYPE).isSupported) {
                activity.captureStartTime = 0L;
                activity.onTakePictureFailed();
            }
        }
    }

    @Override // com.dradenor.camera.core.TakePictureHelper.Callback
    public final void onCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11739, new Class[0], Void.TYPE).isSupported && this.controller.cameraActivity != null) {
            this.controller.cameraActivity.onTakePictureCanceled();
        }
    }

    @Override // com.dradenor.camera.core.TakePictureHelper.Callback
    public final void onSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11737, new Class[0], Void.TYPE).isSupported && this.controller.cameraActivity != null) {
            this.controller.cameraActivity.onTakePictureSuccess(this.controller.captureMode);
        }
    }
}
