/*
 * Runs as a suspend block that obtains a bitmap through withContext, closes the activity's waiting
 * dialog whatever the outcome, then either posts the bitmap to mPhotoIcon or shows a failure
 * toast.
 */
package com.dradenor.parent.activity.share

import android.graphics.Bitmap

import com.dradenor.parent.R
import com.dradenor.parent.utils.ToastUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * com.dradenor.parent.activity.share.ShareNewActivity
 */
internal class ShareNewActivityLoadImageClosure2(val activity: ShareNewActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap: Bitmap? = withContext(Dispatchers.c(), ShareNewActivityLoadImageBitmapClosure2x1(this))
        activity.dialogUtil.dismissWaitingDialog()
        // A recycled bitmap can no longer be drawn, so it is treated the same as null.
        if (bitmap != null && !bitmap.isRecycled) {
            activity.mPhotoIcon.post(ShareNewActivityLoadImageClosure2x1(this, bitmap))
        } else {
            ToastUtil.showToast(activity.getString(R.string.common_share_weixin_fail))
        }
    }
}
