/*
 * Handles a dialog shown before the camera opens. Both buttons dismiss it. The left button enters
 * the camera directly, while the right button first requests a location and enters the camera
 * through LocationCallback.
 */
package com.dradenor.parent.activity.photograph

import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.parent.utils.LocationUtils

class PhotographNewFragmentStartCameraActivityClosure(
    val fragment: PhotographNewFragment,
) : DialogUtil.ButtonListener {

    override fun OnLeftButtonClick() {
        fragment.dialogUtil.dismiss()
        fragment.entryCameraActivity()
    }

    override fun OnRightButtonClick() {
        fragment.dialogUtil.dismiss()
        if (fragment.activity != null) {
            // Any Throwable from getLocation is caught, and then the camera is not entered.
            try {
                LocationUtils.getLocation(fragment.activity!!, LocationCallback(this))
            } catch (t: Throwable) {
                // 获取定位失败时忽略
            }
        }
    }
}
