/*
 * Takes the prepared image file and closes the waiting dialog. A non-null file is then sent
 * through DDShareUtil as a FRIEND share, with a listener that reports success to the activity. A
 * null file only shows a toast.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.share.DDShareUtil

import java.io.File

/**
 * com.dradenor.parent.activity.share.ShareNewActivity
 */
internal class ShareNewActivityShareDDClosure(val activity: ShareNewActivity): (File?) -> Unit {
    override fun invoke(imageFile: File?) {
        activity.dialogUtil.dismissWaitingDialog()
        imageFile?.let {
            DDShareUtil().also {
                it.setOnShareStatusListener(ShareNewActivityShareDdListener(this))
            }.sendImgToDD(activity, DDShareUtil.ShareType.FRIEND, it)
        } ?: let {
            ToastUtil.showToast("加载失败")
        }
    }
}
