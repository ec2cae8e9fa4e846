/*
 * Handles the result of opening the camera ahead of time. If the bundle is null, has a nonzero
 * error code or has no camera, it shows the camera permission settings dialog, and that dialog's
 * right button opens the system permission manager. Otherwise it stores the opened camera and its
 * id on the preview, registers the preview with CameraPreviewUtils and starts FuseCameraActivity
 * with custom enter and exit animations.
 */
package com.dradenor.parent.activity.photograph

import com.baidu.homework.b.b_2
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.CameraPreOpener
import com.dradenor.parent.activity.camera.FuseCameraActivity
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.camera.widget.CameraPreviewUtils
import com.dradenor.parent.utils.IntentUtils
import com.dradenor.parent.utils.PermissionDialogUtil

class PhotographFragmentEntryCameraActivityClosure<ResultType>(
    private val fragment: PhotographFragment,
    private val cameraPreview: CameraPreview
) : b_2<CameraPreOpener.CameraBundle> {

    override fun callback(bundle: CameraPreOpener.CameraBundle?) {
        // The three failure conditions are treated alike: a bundle with errorCode 0 but a null
        // camera still gets the permission dialog rather than a launch.
        if (bundle == null || bundle.errorCode != 0 || bundle.camera == null) {
            PermissionDialogUtil.showCameraPermissionSettingDialog(fragment.activity,
                    object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                        override fun OnLeftButtonClick() {}
                        override fun OnRightButtonClick() {
                            // The activity is checked again at click time because the fragment can
                            // detach while the dialog is open.
                            if (fragment.activity != null) {
                                IntentUtils.startPermissionManager(fragment.activity)
                            }
                        }
                    })
        } else {
            cameraPreview.CAMERA_ID = bundle.cameraId
            cameraPreview.camera = bundle.camera
            CameraPreviewUtils.getInstance().setPreview(cameraPreview)
            // If the fragment is detached, this returns without launching, but the camera has
            // already been stored on the preview and registered.
            val activity = fragment.activity ?: return
            fragment.startActivity(FuseCameraActivity.createIntent(activity))
            // The animation override follows startActivity, because it applies to the transition
            // that was just requested.
            activity.overridePendingTransition(R.anim.camera_activity_anim_in, R.anim.camera_activity_anim_out)
        }
    }

}
