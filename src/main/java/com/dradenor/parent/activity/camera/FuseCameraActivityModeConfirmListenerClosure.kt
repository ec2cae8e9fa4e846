/*
 * Handles the activity's two-button dialog: the left button only dismisses it, and the right
 * button moves mCameraScroll to its mTargetIndex with both flags false.
 */
package com.dradenor.parent.activity.camera

import com.baidu.homework.common.ui.dialog.DialogUtil

class FuseCameraActivityModeConfirmListenerClosure(private val mActivity: FuseCameraActivity) : DialogUtil.ButtonClickListener {

    override fun OnLeftButtonClick() {
        mActivity.dialogUtil.dismissDialog()
    }

    override fun OnRightButtonClick() {
        mActivity.mCameraScroll.moveToPoint(mActivity.mCameraScroll.mTargetIndex, false, false)
    }
}
