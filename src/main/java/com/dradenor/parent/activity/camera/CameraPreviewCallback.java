/*
 * Receives the result of a camera pre-open. On success it hands the camera to the given
 * CameraPreview, sets the preview's layout values, stores the preview in CameraViewCache and
 * launches CameraWrongQuestionActivity from the UI thread. Otherwise it shows the always-denied
 * permission dialog.
 */
package com.dradenor.parent.activity.camera;

import android.app.Activity;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.camera.widget.CameraPreview;
import com.dradenor.parent.activity.camera.widget.CameraViewCache;
import com.dradenor.parent.utils.PermissionDialogHelper;
import com.dradenor.parent.utils.ScreenUtil;

import common.ResultCallback;
import app.prefs.AppUtils;

public final class CameraPreviewCallback implements ResultCallback {

    public final CameraPreview preview;
    public final Activity activity;
    public final int inputMode;
    public final int requestCode;

    public CameraPreviewCallback(CameraPreview preview, Activity activity, int inputMode, int requestCode) {
        this.preview = preview;
        this.activity = activity;
        this.inputMode = inputMode;
        this.requestCode = requestCode;
    }

    @Override
    public final void callback(Object data) {
        CameraPreOpener.CameraOpenResult result = (CameraPreOpener.CameraOpenResult) data;
        if (!PatchProxy.proxy(new Object[]{this.preview, this.activity, this.inputMode, this.requestCode, result}, null, CameraWrongQuestionActivity.changeQuickRedirect,
                true, 19421, new Class[]{CameraPreview.class, Activity.class, Integer.TYPE, Integer.TYPE, CameraPreOpener.CameraOpenResult.class}, Void.TYPE).isSupported) {
            // Success needs all three conditions: a non-null result, status 0 and a camera handle.
            // A null result, status -1, -2 or -3, or a null camera each take the else branch.
            if (result != null && result.status == 0 && result.camera != null) {
                // The camera id and handle are copied into the preview before it is cached, so the
                // cached preview already holds them.
                this.preview.CAMERA_ID = result.cameraId;
                this.preview.camera = result.camera;
                this.preview.setExpandWidth(0);
                this.preview.setCollapsedHeight(AppUtils.getStatusBarHeight());
                this.preview.setFocusNoTouchTop(ScreenUtil.dpToPxOfApp(60.0F));
                CameraViewCache.getInstance().view = this.preview;
                // This callback can run on the camera executor thread, so the launch is posted to
                // the UI thread.
                this.activity.runOnUiThread(new CameraWrongQuestionLauncher(this.activity, this.inputMode, this.requestCode));
            } else {
                // Every failure reaches this dialog, not only a permission denial.
                PermissionDialogHelper.showAlwaysDeniedDialog(this.activity, 2, 3, null);
            }
        }
    }
}
