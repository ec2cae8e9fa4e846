/*
 * Handles the camera permission dialog opened on entering the camera screen: the left button does
 * nothing, and the right button opens the permission manager.
 */
package com.dradenor.parent.activity.photograph

import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.parent.utils.IntentUtils

/**
 * 进入相机界面时，相机权限设置弹窗的按钮回调
 */
class EntryCameraPermissionCallback internal constructor(
    private val callback: PhotographNewFragmentEntryCameraActivityClosure,
) : DialogUtil.ButtonListener {

    override fun OnLeftButtonClick() {
    }

    override fun OnRightButtonClick() {
        // Skipped when the fragment has no activity, because the permission manager needs one.
        if (callback.fragment.activity != null) {
            IntentUtils.startPermissionManager(callback.fragment.activity!!)
        }
    }
}
