/*
 * Handles the result of pre-opening the camera after a click. It does nothing when the fragment is
 * detached. On success, it stores the camera in CameraPreviewUtils and starts FuseCameraActivity
 * with arguments 2, 1 and true. On failure, it shows the permission dialog handled by
 * OnClickCameraPermissionCallback.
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
 * 点击后打开相机，检查相机权限回调
 */
internal class PhotographNewFragmentOnClickClosure(
    val fragment: PhotographNewFragment,
    private val cameraPreview: CameraPreview,
) : ResultCallback<CameraPreOpener.CameraBundle> {
    override fun callback(bundle: CameraPreOpener.CameraBundle?) {
        // This early return lets the later !! calls hold. It also means nothing is stored in
        // CameraPreviewUtils after a detach.
        if (fragment.activity == null) return
        // Success needs a non-null bundle, errorCode 0 and a camera.
        if (bundle != null && bundle.errorCode == 0 && bundle.camera != null) {
            cameraPreview.CAMERA_ID = bundle.cameraId
            cameraPreview.camera = bundle.camera
            CameraPreviewUtils.getInstance().setPreview(cameraPreview)
            fragment.startActivity(FuseCameraActivity.createIntent(fragment.activity!!, 2, 1, true))
            fragment.activity!!.overridePendingTransition(
                R.anim.camera_activity_anim_in,
                R.anim.camera_activity_anim_out
            )
        } else {
            PermissionDialogUtil.showCameraPermissionSettingDialog(fragment.activity!!, OnClickCameraPermissionCallback(this))
        }
    }
}
