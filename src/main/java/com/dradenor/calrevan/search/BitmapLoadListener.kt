/*
 * Takes the bitmap a Glide load delivers for the page, copies it into a mutable ARGB_8888 bitmap,
 * rotates it by the search result's angle unless that angle is 0, shows it fit-centered and
 * switches the page to its main view.
 */
package com.dradenor.calrevan.search

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.baidu.homework.common.ui.list.core.ListStateController.ListState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dradenor.calrevan.utils.BitmapTransformUtils
import com.dradenor.calrevan.utils.ToastUtils

/**
 * 原图加载完成后按需旋转并 fitCenter 显示, 失败时切到错误页并提示用户。
 */
class BitmapLoadListener(private val page: FuseResultPage) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?,
    ) {
        try {
            val newBitmap = resource.copy(Bitmap.Config.ARGB_8888, true)
            // A null searchResult also makes this comparison true, so rotateBitmap then runs with
            // the fallback angle 0.
            val rotatedBitmap = if (page.searchResult?.rotateAngle != 0) {
                BitmapTransformUtils.rotateBitmap(
                    newBitmap,
                    page.searchResult?.rotateAngle ?: 0
                )
            } else {
                newBitmap
            }
            page.mImageView?.showBitmapFitCenter(rotatedBitmap)
            page.mSwitchViewUtil.showView(ListState.MAIN_VIEW)
        } catch (e: Throwable) {
            e.printStackTrace()
            // A failure in the copy, rotation or display ends here with the error view but, unlike
            // onLoadFailed, no toast.
            page.mSwitchViewUtil.showView(ListState.ERROR_VIEW)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        page.mSwitchViewUtil.showView(ListState.ERROR_VIEW)
        ToastUtils.showToast("图片加载失败")
    }
}
