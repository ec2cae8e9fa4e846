/*
 * Receives the outcome of opening the device camera and decides whether the camera screen can be
 * shown. On success (status 0 with a non-null camera), it stores the camera and its id on the
 * CameraPreview and caches that preview in the CameraViewCache singleton. It then posts a
 * CameraLaunchRunnable to the UI thread. Every other outcome shows the always-denied permission
 * dialog instead.
 */
package com.dradenor.parent.activity.camera;

import android.app.Activity;
import android.hardware.Camera;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.camera.widget.CameraPreview;
import com.dradenor.parent.activity.camera.widget.CameraViewCache;
import com.dradenor.parent.utils.PermissionDialogHelper;

import common.ResultCallback;
import kotlin.jvm.functions.Function0;
import com.dradenor.parent.activity.camera.CameraPreOpener.CameraOpenResult;

public final class CameraOpenCallback implements ResultCallback<CameraOpenResult> {
    public final CameraPreview cameraPreview;
    public final Activity activity;
    public final String source;
    public final boolean flag;
    /**
     * Passed unchanged to CameraLaunchRunnable, which calls it after starting the camera activity.
     */
    public final Function0 onReady;

    public CameraOpenCallback(CameraPreview cameraPreview, Activity activity, String source, boolean flag, Function0 onReady) {
        this.cameraPreview = cameraPreview;
        this.activity = activity;
        this.source = source;
        this.flag = flag;
        this.onReady = onReady;
    }

    @Override
    public void callback(CameraOpenResult obj) {
        CameraPreview cameraPreview = this.cameraPreview;
        Activity activity = this.activity;
        String source = this.source;
        boolean flag = this.flag;
        Function0 onReady = this.onReady;
        CameraOpenResult cameraOpenResult = obj;
        int fromType = 1;
        // If the patch hook handles the call, the preview is left untouched and neither the launch
        // nor the dialog happens.
        if (PatchProxy.proxy(new Object[]{cameraPreview, activity, new Integer(fromType), new Integer(0), new Byte((byte) 0), new Integer(1), source, new Byte((byte) (flag ? 1 : 0)), new Byte((byte) 0), onReady, cameraOpenResult}, null, FuseCameraActivity.changeQuickRedirect, true, 19466, new Class[]{CameraPreview.class, Activity.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Function0.class, CameraOpenResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result, a non-zero status, or status 0 without a camera all fall through to the
        // dialog below.
        if (cameraOpenResult != null && cameraOpenResult.status == 0) {
            Camera camera = cameraOpenResult.camera;
            if (camera != null) {
                // Hand the opened camera to the preview, then start the camera screen
                cameraPreview.CAMERA_ID = cameraOpenResult.cameraId;
                cameraPreview.camera = camera;
                // The preview is cached before the launch is posted, so it already holds the
                // camera and its id when the runnable runs.
                CameraViewCache.getInstance().view = cameraPreview;
                activity.runOnUiThread(new CameraLaunchRunnable(activity, source, flag, onReady));
                return;
            }
        }
        // Reached for every failed or empty open result.
        PermissionDialogHelper.showAlwaysDeniedDialog(activity, 2, 2, null);
    }
}
