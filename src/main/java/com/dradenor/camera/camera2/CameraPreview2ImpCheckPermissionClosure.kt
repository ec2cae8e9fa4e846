/*
 * Listener for the camera-permission dialog. The left button logs an event and finishes the
 * activity. The right button logs and requests CAMERA, calling openCameraGranted if granted or
 * showPermissionFailedDialog otherwise.
 */
package com.dradenor.camera.camera2

import android.Manifest
import android.content.Context
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.ui.dialog.DialogBuilder.DialogButtonListener
import app.media.Logger2
import com.dradenor.permission.PermissionRequester

internal class CameraPreview2ImpCheckPermissionClosure(private val activity: Context,
                                       private val preview: CameraPreview2Imp) :
    DialogButtonListener {

    /**
     * The Context must be a ZybBaseActivity, or the cast throws ClassCastException.
     */
    override fun OnLeftButtonClick() {
        Logger2.log("JC_N33_1_2")
        (activity as ZybBaseActivity).finish()
    }

    override fun OnRightButtonClick() {
        Logger2.log("JC_N33_2_2")
        PermissionRequester.request(activity, { preview.openCameraGranted() }, { preview.showPermissionFailedDialog() }, Manifest.permission.CAMERA)
    }
}
