/*
 * Decodes a local image off the main thread, either from an android.resource URI or from a file
 * capped at a screen-based pixel budget, then rescales, rotates and overlays it through
 * BitmapRecycler.transformBitmap. AtomicReference holders carry the outcome flag, the bitmap and
 * the two scale numbers into the main-thread closure built at the end.
 */
package com.dradenor.parent.activity.search.load

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.utils.CommonParamUtil
import com.dradenor.parent.utils.UriBitmapUtil
import com.dradenor.parent.utils.photo.BitmapRecycler
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Decodes the local image in the background, then shows it on the main thread.
class LoadImageUtilsLoadLocalImageClosure internal constructor(
    private val originPath : String?,
    private val originWidth : Int?,
    private val list : List<CalreVanResult.ExpAreasItem>?,
    private val rote :Int?,
    private val touchImageView: TouchImageView?,
    private val listener: ImageLoadListener?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // These defaults reach the main thread unchanged when decoding fails or no data is given:
        // result false, no bitmap, width scale 1 and average height 0.
        val result = AtomicReference<Boolean?>(false)
        val bitmap = AtomicReference<Bitmap?>(null)
        val numberWidth = AtomicReference<Int?>(1)
        val numberHeight = AtomicReference<Int?>(0)
        try {
            // The pixel budget is the screen area. For example, 1080x1920 gives 2,073,600, or
            // 3,110,400 after the 1.5 factor used on newer SDKs.
            val maxSize = CommonParamUtil.getScreenWidth() * CommonParamUtil.getScreenHeight()
            if (originPath?.contains("android.resource") == true) {
                bitmap.set(UriBitmapUtil.decodeUri(
                    AppEnvironment.getApplication(),
                    Uri.parse(originPath),
                    CommonParamUtil.getScreenWidth(),
                    CommonParamUtil.getScreenHeight(),
                    1.5f
                ))
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // A null originPath throws here, the catch below swallows it, and result stays
                    // false.
                    bitmap.set(BitmapCompressUtil.decodeFile(File(originPath!!), (maxSize * 1.5).toLong()))
                } else {
                    bitmap.set(BitmapCompressUtil.decodeFile(File(originPath!!), maxSize))
                }
            }

            val oldBitmap = bitmap.get()
            if (oldBitmap != null) {
                if (originWidth != null) {
                    // The width scale comes from comparing the requested originWidth with the
                    // decoded width, and it stays 1 when originWidth is null.
                    numberWidth.set(BitmapRecycler.calculateScale(originWidth, oldBitmap.width))
                }
                // Without areas, numberHeight keeps 0 for the transform.
                if (!list.isNullOrEmpty()) {
                    numberHeight.set(LoadImageUtils.getAreasAvgHeight(list.toMutableList()))
                }
                // 0x33000000: translucent black overlay
                val copyBitmap = BitmapRecycler.transformBitmap(oldBitmap, rote ?: 0, numberWidth.get()!!, 0x33000000, null, numberHeight.get()!!)
                // A null transform result keeps the decoded, untransformed bitmap.
                if(copyBitmap!=null){
                    bitmap.set(copyBitmap)
                }
            }
            // This is reached even when decoding returned null, so result alone does not mean a
            // bitmap exists.
            result.set(true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        withContext(Dispatchers.Main, LoadImageUtilsLoadLocalImageClosure1x1(result, bitmap, touchImageView, listener, numberWidth, numberHeight))
    }
}
