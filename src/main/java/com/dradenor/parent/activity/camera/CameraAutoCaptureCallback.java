/*
 * Fires a still capture on the activity's camera preview, calling takePicture(true). Two
 * patch-proxy checks come first, and both must report unsupported before the capture runs. The
 * first check is for this callback and the second is for the activity's capture step.
 */
package com.dradenor.parent.activity.camera;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.camera.widget.CameraPreview;

import common.ResultCallback;

public final class CameraAutoCaptureCallback implements ResultCallback {

    public final CameraWrongQuestionActivity activity;

    public CameraAutoCaptureCallback(CameraWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(Object data) {
        if (!PatchProxy.proxy(new Object[]{data}, this.activity, CameraWrongQuestionActivity.changeQuickRedirect,
                false, 19420, new Class[]{Object.class}, Void.TYPE).isSupported
                && !PatchProxy.proxy(new Object[0], this.activity, CameraWrongQuestionActivity.changeQuickRedirect, false, 19395, new Class[0], Void.TYPE).isSupported) {
            // A null preview is skipped and any exception from the capture is dropped, so this
            // callback never throws back to its caller.
            try {
                CameraPreview preview = this.activity.cameraPreview;
                if (preview != null) {
                    preview.takePicture(true);
                }
            } catch (Exception e) {
            }
        }
    }
}
