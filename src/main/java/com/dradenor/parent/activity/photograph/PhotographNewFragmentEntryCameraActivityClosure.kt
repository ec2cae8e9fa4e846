/*
 * Handles the result of pre-opening the camera before entering the camera screen. On success, it
 * stores the opened camera and its id in the shared CameraPreviewUtils preview. It then starts
 * FuseCameraActivity with custom transition animations. On any failure, it shows the camera
 * permission settings dialog, whose buttons EntryCameraPermissionCallback handles.
 */
package com.dradenor.parent.activity.photograph

import com.baidu.homework.callback.ResultCallback
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.CameraPreOpener
import com.dradenor.parent.activity.camera.FuseCameraActivity
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.camera.widget.CameraPreviewUtils
import com.dradenor.parent.utils.PermissionDialogUtil

/**
 * 进入相机界面，检查相机权限回调
 */
internal class PhotographNewFragmentEntryCameraActivityClosure(
    val fragment: PhotographNewFragment,
    private val cameraPreview: CameraPreview,
) : ResultCallback<CameraPreOpener.CameraBundle> {
    override fun callback(bundle: CameraPreOpener.CameraBundle?) {
        // Success needs a non-null bundle, errorCode 0 and a camera. Anything else goes to the
        // permission dialog.
        if (bundle != null && bundle.errorCode == 0 && bundle.camera != null) {
            cameraPreview.CAMERA_ID = bundle.cameraId
            cameraPreview.camera = bundle.camera
            // This runs before the attachment check, so the preview is registered even when no
            // activity gets started.
            CameraPreviewUtils.getInstance().setPreview(cameraPreview)
            // Stops here when the fragment is no longer attached to an activity.
            val activity = fragment.activity ?: return
            fragment.startActivity(FuseCameraActivity.createIntent(activity))
            // Called right after startActivity so the animations apply to this transition.
            activity.overridePendingTransition(
                R.anim.camera_activity_anim_in,
                R.anim.camera_activity_anim_out
            )
        } else {
            PermissionDialogUtil.showCameraPermissionSettingDialog(fragment.activity, EntryCameraPermissionCallback(this))
        }
    }
}
