package com.dradenor.parent.camerasdk

import action.ActionCallback
import android.app.Activity
import app.camera2.CameraBackAction
import app.camera2.TransferEntity
import app.dialog.ToastUtil
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.camera.activity.CameraSDKBaseActivity

/**
 * The buttons of CameraSDKHandler's quit dialog: cancel keeps the camera; quit drops the pages
 * taken, goes back to the home screen when an outer app opened the camera, and confirms the back.
 */
internal class CameraBackClickListener(
    private val activity: Activity,
    private val dialogUtil: ToastUtil,
    private val handler: CameraSDKHandler,
    private val transferEntity: TransferEntity,
    private val callBack: ActionCallback<CameraBackAction>
) : ToastUtil.ButtonClickListener {
    override fun OnLeftButtonClick() {
        if (!activity.isDestroyed) {
            dialogUtil.dismissDialog()
        }
    }

    override fun OnRightButtonClick() {
        if (!activity.isDestroyed) {
            dialogUtil.dismissDialog()
            FuseMultiDataManager.getInstance().clear()
            handler.returnToIndexFromOuterApp(activity as? CameraSDKBaseActivity, transferEntity)
            callBack.call(CameraBackAction.CAMERA_BACK_CONFIRM)
        }
    }
}
