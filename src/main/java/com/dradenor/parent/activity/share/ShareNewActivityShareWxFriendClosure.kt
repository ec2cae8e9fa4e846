/*
 * Closes the waiting dialog, then sends a non-null image file through WxShareUtil as a SESSION
 * share. It attaches a listener that reports success to the activity. A null file shows a failure
 * toast instead.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.share.WxShareUtil

import java.io.File

/**
 * com.dradenor.parent.activity.share.ShareNewActivity
 */
internal class ShareNewActivityShareWxFriendClosure(val activity: ShareNewActivity): (File?) -> Unit {
    override fun invoke(imageFile: File?) {
        activity.dialogUtil.dismissWaitingDialog()
        imageFile?.let {
            WxShareUtil().also {
                it.setOnShareStatusListener(ShareNewActivityShareWxFriendListener(this))
            }.sendImgToWx(activity, WxShareUtil.ShareType.SESSION, it)
        } ?: let {
            ToastUtil.showToast("加载失败")
        }
    }
}
