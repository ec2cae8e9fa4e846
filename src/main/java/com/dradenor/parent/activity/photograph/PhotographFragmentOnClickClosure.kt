/*
 * Handles the pre-opened camera result for the fragment's click path. On any failure it shows the
 * camera permission settings dialog, whose right button opens the permission manager when the
 * fragment is still attached. On success it registers the camera and its id on the shared preview
 * and launches FuseCameraActivity with custom animations.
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

class PhotographFragmentOnClickClosure<ResultType>(
    private val fragment: PhotographFragment,
    private val cameraPreview: CameraPreview
) : b_2<CameraPreOpener.CameraBundle> {

    override fun callback(bundle: CameraPreOpener.CameraBundle?) {
        // A null bundle, a nonzero errorCode or a missing camera all lead to the same dialog.
        if (bundle == null || bundle.errorCode != 0 || bundle.camera == null) {
            PermissionDialogUtil.showCameraPermissionSettingDialog(fragment.activity,
                object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                    override fun OnLeftButtonClick() {}
                    override fun OnRightButtonClick() {
                        if (fragment.activity != null) {
                            IntentUtils.startPermissionManager(fragment.activity)
                        }
                    }
                })
        } else {
            cameraPreview.CAMERA_ID = bundle.cameraId
            cameraPreview.camera = bundle.camera
            CameraPreviewUtils.getInstance().setPreview(cameraPreview)
            // When the fragment is detached, nothing is launched, although the preview already
            // holds the camera.
            val activity = fragment.activity ?: return
            // Unlike the plain entry callback, this passes three extra arguments to createIntent;
            // their meaning is defined by FuseCameraActivity.
            fragment.startActivity(
                FuseCameraActivity.createIntent(
                    activity, 2
                    , 1, true
                )
            )
            activity.overridePendingTransition(R.anim.camera_activity_anim_in, R.anim.camera_activity_anim_out)
        }
    }

}
