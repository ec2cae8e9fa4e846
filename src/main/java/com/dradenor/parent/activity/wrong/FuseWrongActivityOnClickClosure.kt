/*
 * Reacts to the camera-open result for the wrong-question flow. A missing bundle, a missing camera
 * or a nonzero errorCode opens the dialog from
 * PermissionDialogUtil.showCameraPermissionSettingDialog. Otherwise the opened camera is handed to
 * the shared preview singleton and CameraWrongQuestionActivity is started.
 */
package com.dradenor.parent.activity.wrong

import com.baidu.homework.common.ui.util.DensityUtils

internal class FuseWrongActivityOnClickClosure<ResultType>(private val activity: com.dradenor.parent.activity.wrong.FuseWrongActivity, private val cameraPreview: com.dradenor.parent.activity.camera.widget.CameraPreview) : com.baidu.homework.base.ResultCallback<com.dradenor.parent.activity.camera.CameraPreOpener.CameraBundle?>
{
    override fun callback(param: com.dradenor.parent.activity.camera.CameraPreOpener.CameraBundle?) {
        if (param == null || param.errorCode != 0 || param.camera == null) {
            com.dradenor.parent.utils.PermissionDialogUtil.showCameraPermissionSettingDialog(activity, object : com.baidu.homework.common.ui.dialog.DialogUtil.ButtonClickListener {
                override fun OnRightButtonClick() {
                    // The right button opens the permission manager; the left button only lets the
                    // dialog close.
                    com.dradenor.parent.utils.IntentUtils.startPermissionManager(activity)
                }

                override fun OnLeftButtonClick() {
                }
            })
            return
        }
        // The preview is configured and registered in CameraPreviewUtils before the activity
        // starts, so the preview already holds this camera when the new activity is created.
        cameraPreview.CAMERA_ID = param.cameraId
        cameraPreview.camera = param.camera
        cameraPreview.setExpandWidth(0)
        cameraPreview.setCollapsedHeight(0)
        cameraPreview.setFocusNoTouchTop(DensityUtils.dp2px(60f))
        val instance = com.dradenor.parent.activity.camera.widget.CameraPreviewUtils.getInstance()
        instance.setPreview(cameraPreview)
        activity.startActivity(com.dradenor.parent.activity.camera.CameraWrongQuestionActivity.createIntent(activity, 0))
    }
}
