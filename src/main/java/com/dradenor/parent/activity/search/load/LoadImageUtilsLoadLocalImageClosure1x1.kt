/*
 * Finishes a local image load by showing the shared bitmap in the view and reporting the shared
 * scale and average height. The state arrives as AtomicReference holders.
 */
package com.dradenor.parent.activity.search.load

import android.graphics.Bitmap
import com.dradenor.parent.activity.photo.widget.TouchImageView
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * 展示已加载的本地图片并回调结果
 */
class LoadImageUtilsLoadLocalImageClosure1x1(
    private val result: AtomicReference<Boolean?>,
    private val currentBitmap: AtomicReference<Bitmap?>,
    private val touchImageView: TouchImageView?,
    private val listener: ImageLoadListener?,
    private val scale: AtomicReference<Int?>,
    private val avgHeight: AtomicReference<Int?>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The bitmap is shown only if the result flag is exactly true and the bitmap is non-null
        // and not recycled. A null scale or avgHeight is reported as 0.
        if (result.get() == true) {
            val bitmap = currentBitmap.get()
            if (bitmap != null && !bitmap.isRecycled) {
                try {
                    touchImageView?.showBitmapFitCenter(
                        currentBitmap.get()
                    )
                    listener?.onLoadSuccess(scale.get() ?: 0, avgHeight.get() ?: 0, null)
                } catch (e: OutOfMemoryError) {
                    // Running out of memory while showing the bitmap reports -2 instead of
                    // crashing.
                    e.printStackTrace()
                    listener?.onLoadFail(-2)
                }
                return
            }
        }
        // Reached when the result is not true or there is no usable bitmap.
        listener?.onLoadFail(-1)
    }
}
