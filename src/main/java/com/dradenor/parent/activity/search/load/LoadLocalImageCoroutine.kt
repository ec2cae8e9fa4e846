/*
 * Decodes a local picture off the main thread, scales and rotates it, then shows it in a
 * TouchImageView and reports the scale and average height to the listener. The IO block fills the
 * local variables mCurrentBitmap, mScale, mAvgHeight and result. The main-thread block reads them
 * only after that withContext has returned, so the two blocks never touch them at the same time. A
 * failed decode sends -1, and running out of memory while showing sends -2.
 */
package com.dradenor.parent.activity.search.load

import android.graphics.Bitmap
import android.net.Uri
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.baidu.homework.base.AppContext
import com.dradenor.parent.utils.ImageUtil
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.photo.BitmapUtil
import com.baidu.homework.common.utils.BitmapCompressUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Starts [loadLocalImage] on the main thread, for callers outside coroutines. */
fun launchLocalImageLoad(
    originPath: String?, originWidth: Int?, list: MutableList<CalreVanResult.ExpAreasItem>?, rote: Int?,
    touchImageView: TouchImageView?, listener: SearchLoadListener?
) = GlobalScope.launch(Dispatchers.Main) {
    loadLocalImage(originPath, originWidth, list, rote, touchImageView, listener)
}

internal suspend fun loadLocalImage(
    originPath:String?,
    originWidth: Int?,
    list: MutableList<CalreVanResult.ExpAreasItem>?,
    rote: Int?,
    touchImageView: TouchImageView?,
    listener: SearchLoadListener?
) {
    var mCurrentBitmap:Bitmap? = null
    var mAvgHeight = 0
    var mScale = 1
    var result = true
    withContext<Unit>(Dispatchers.IO) { try {
        // The size limit is 1.5 times the screen area; for example, a 1080×1920 screen gives
        // 3,110,400, which is passed to decodeFile as a Long.
        val pix = ScreenUtil.getAppScreenWidth()*ScreenUtil.getAppScreenHeight()*1.5
        // Only "android.resource" URIs use createFromUri; every other path, including null, goes
        // to File(originPath). A null path makes File throw, which the catch below turns into -1.
        mCurrentBitmap =
            if (originPath != null && originPath.startsWith("android.resource")) ImageUtil.createFromUri(
                AppContext.getApplication(),
                Uri.parse(originPath),
                ScreenUtil.getAppScreenWidth(),
                ScreenUtil.getAppScreenHeight(),
                1f
            ) else BitmapCompressUtil.decodeFile(
                File(originPath),
                pix.toLong()
            )
        mCurrentBitmap?.let {
            // mScale stays 1 when originWidth is null.
            mScale = if (originWidth != null) BitmapUtil.divideCeil(
                originWidth,
                it.getWidth()
            ) else 1
            // A null or empty list leaves mAvgHeight at 0.
            mAvgHeight = if (list != null && !list.isEmpty()) SearchScoreLoader.averageScore(SearchScoreLoader.INSTANCE, list) else 0

            // A null rotation becomes 0. If rotateBitmap returns null, the unrotated decoded
            // bitmap is kept.
            BitmapUtil.rotateBitmap(
                it, rote ?: 0, mScale, mAvgHeight
            )?.let { newBitmap ->
                mCurrentBitmap = newBitmap
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Only Exception is caught here; OutOfMemoryError is an Error and would escape this block.
        result = false
    } }

    withContext(Dispatchers.Main){
        // Copying into a val lets the null and isRecycled checks apply to one stable reference.
        val bitmap = mCurrentBitmap
        when {
            !result || bitmap == null || bitmap.isRecycled -> {
                listener?.onIndexSelected(-1)
            }
            else -> try {
                touchImageView?.showBitmapFitCenter(mCurrentBitmap)
                // The listener gets the scale and height only after the bitmap has been shown
                // without error.
                listener?.onRangeChanged(mScale, mAvgHeight)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                listener?.onIndexSelected(-2)
            }
        }
    }

}
