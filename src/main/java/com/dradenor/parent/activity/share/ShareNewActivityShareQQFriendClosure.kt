/*
 * Closes the waiting dialog once the image file is ready. It then shares a non-null file through
 * QQShareUtils with a callback bound to this object, or shows a failure toast.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.share.QQShareUtils

import java.io.File

/**
 * com.dradenor.parent.activity.share.ShareNewActivity
 */
internal class ShareNewActivityShareQQFriendClosure(val activity: ShareNewActivity): (File?) -> Unit {
    override fun invoke(imageFile: File?) {
        activity.dialogUtil.dismissWaitingDialog()
        imageFile?.let {
            QQShareUtils.shareImgToQQ(activity, it, ShareNewActivityShareQQFriendListener(this))
        } ?: let {
            ToastUtil.showToast("加载失败")
        }
    }
}
