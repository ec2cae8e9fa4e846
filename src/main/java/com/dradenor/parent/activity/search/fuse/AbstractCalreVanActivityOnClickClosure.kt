/*
 * Handles the result of an asynchronous camera pre-open. On success it hands the opened camera to
 * the shared preview and starts the camera screen. On failure it shows the camera-permission
 * settings dialog.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.CameraPreOpener
import com.dradenor.parent.activity.camera.FuseCameraActivity
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.camera.widget.CameraPreviewUtils
import com.dradenor.parent.utils.IntentUtils
import com.dradenor.parent.utils.PermissionDialogUtil

internal class AbstractCalreVanActivityOnClickClosure<ResultType>(private val activity: AbstractCalreVanActivity, private val cameraPreview: CameraPreview) : ResultCallback<CameraPreOpener.CameraBundle> {

    override fun callback(bundle : CameraPreOpener.CameraBundle?) {
        // Success needs all three: a bundle, errorCode 0 and a non-null camera. Any other result,
        // including a null bundle, goes to the permission dialog.
        if (bundle != null && bundle.errorCode == 0 && bundle.camera != null) {
            cameraPreview.CAMERA_ID = bundle.cameraId
            cameraPreview.camera = bundle.camera
            // The intent built below carries only the activity, so the camera reaches that screen
            // through this shared preview, which has to be set first.
            CameraPreviewUtils.getInstance().setPreview(cameraPreview)
            activity.startActivity(FuseCameraActivity.createIntent(activity))
            activity.overridePendingTransition(R.anim.camera_activity_anim_in, R.anim.camera_activity_anim_out)
        } else {
            PermissionDialogUtil.showCameraPermissionSettingDialog(activity, object : DialogUtil.OnButtonClickListener {
                // The left button closes the whole activity. The right button calls
                // IntentUtils.startPermissionManager and leaves the activity open.
                override fun OnLeftButtonClick() {
                    activity.finish()
                }

                override fun OnRightButtonClick() {
                    IntentUtils.startPermissionManager(activity)
                }
            })
        }
    }
}
