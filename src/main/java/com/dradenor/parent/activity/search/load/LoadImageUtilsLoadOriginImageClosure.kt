/*
 * Decodes an original image in the background with the same source choice and pixel budget as the
 * local-image loader, but without any transform. It then hands the outcome to showOriginImage on
 * the main thread. A plain flag and bitmap are enough because they are read only after decoding
 * has finished.
 */
package com.dradenor.parent.activity.search.load

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.utils.CommonParamUtil
import com.dradenor.parent.utils.UriBitmapUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Decodes the original image in the background, then shows it on the main thread.
class LoadImageUtilsLoadOriginImageClosure internal constructor(
    private val originPath : String?,
    private val touchImageView: TouchImageView?,
    private val callback: ResultCallback<Int>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var bitmap : Bitmap?= null
        // Stays false unless decoding completes without throwing.
        var result = false
        try {
            val maxSize = CommonParamUtil.getScreenWidth() * CommonParamUtil.getScreenHeight()
            if (originPath?.contains("android.resource") == true) {
                bitmap = UriBitmapUtil.decodeUri(
                    AppEnvironment.getApplication(),
                    Uri.parse(originPath),
                    CommonParamUtil.getScreenWidth(),
                    CommonParamUtil.getScreenHeight(),
                    1.5f
                )
            } else {
                // Newer SDKs allow 1.5 times the screen area, while older ones get exactly the
                // screen area.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    bitmap = BitmapCompressUtil.decodeFile(File(originPath!!), (maxSize * 1.5).toLong())
                } else {
                    bitmap = BitmapCompressUtil.decodeFile(File(originPath!!), maxSize)
                }
            }
            result = true
        }catch (ex: OutOfMemoryError){
             result = false
            ex.printStackTrace()
        }catch (ex: Exception){
             result = false
            ex.printStackTrace()
        }

        // The CoroutineScope receiver of this block is the scope whose isActive showOriginImage
        // checks.
        withContext(Dispatchers.Main){
            showOriginImage(result,bitmap,touchImageView,callback)
        }
    }
}
