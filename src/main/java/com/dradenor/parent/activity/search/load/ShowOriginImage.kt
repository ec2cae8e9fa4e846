/*
 * Displays a decoded image on a TouchImageView and reports the outcome through the callback, with
 * 0 for success and -1 for failure.
 */
package com.dradenor.parent.activity.search.load

import android.graphics.Bitmap
import com.baidu.homework.base.ResultCallback
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

fun CoroutineScope.showOriginImage(
    result: Boolean,
    bitmap: Bitmap?,
    touchImageView: TouchImageView?,
    callback: ResultCallback<Int>?,
) {
    // Drawing happens only with a live scope and an unrecycled bitmap, and any failed check shows
    // a toast instead.
    if (result && bitmap != null && !bitmap.isRecycled && isActive) {
        try {
            touchImageView?.showBitmapFitCenter(bitmap)
            callback?.callback(0)
        }catch (ex: OutOfMemoryError){
            ex.printStackTrace()
            callback?.callback(-1)
        }
    }else {
        ToastUtil.showToast("图片加载失败")
        callback?.callback(-1)
    }
}
