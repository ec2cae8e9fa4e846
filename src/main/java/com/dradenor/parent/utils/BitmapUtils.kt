/*
 * Renders a web view's content into a scaled bitmap and writes bitmaps to files in the image
 * directory. captureWebView caps the bitmap width at 720 pixels, scales the height by the same
 * ratio, and draws the inner view through a scaled canvas. createFileFromBitmap runs in a
 * coroutine that checks storage, saves the bitmap only when no file of that name exists, and
 * passes the file, or null, back on the main dispatcher. The two methods share no state.
 */
package com.dradenor.parent.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.baidu.homework.common.utils.DirectoryManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.utils.photo.BitmapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.FileUtils
import util.ImageUtils
import java.io.File

object BitmapUtils {

    @JvmStatic
    fun captureWebView(webView: CacheHybridWebView, height: Int): Bitmap? {
        // screenShot is declared outside the try so the out-of-memory handler can recycle a partly
        // built bitmap.
        var screenShot: Bitmap? = null
        try {
            // 显示区域的宽度，最大 720
            val realWidth = if (webView.measuredWidth <= 720) webView.measuredWidth else 720
            // 内容区域的高度
            val baseHeight =
                if (height == 0) (webView.contentHeight * webView.scale + 0.5).toInt() else height
            // 按照比例计算出内容区域的截图尺寸

            val realHeight = (realWidth / (webView.measuredWidth * 1f) * baseHeight).toInt()
            // Height and canvas scale both use the width ratio; e.g. measuredWidth 1080, height 0,
            // contentHeight 2000, scale 2.0 gives baseHeight 4000, ratio 0.667 and realHeight
            // 2666.
            val mlpath: Float = realWidth / webView.measuredWidth.toFloat()
            // 创建对应大小的bitmap
            screenShot = Bitmap.createBitmap(
                realWidth,
                realHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(screenShot!!)
            // 比例缩放
            canvas.scale(mlpath, mlpath)
            // The canvas is already scaled, so the full-width drawing lands inside the narrower
            // bitmap.
            webView.systemWebView.draw(canvas)
            return screenShot
        } catch (e: OutOfMemoryError) {
            // After out of memory the bitmap is recycled and control falls through to return null.
            BitmapUtil.recycleBitmap(screenShot)
            e.printStackTrace()
        } catch (e2: Exception) {
            e2.printStackTrace()
            // 绘制失败时仍返回已创建的bitmap
            return screenShot
        }
        return null
    }

    fun createFileFromBitmap(
        context: Context,
        mBitmap: Bitmap,
        fileName: String,
        onFileFinish: (File?) -> Unit
    ) {
        // Work runs on GlobalScope's default dispatcher, so the storage check and file write stay
        // off the main thread.
        GlobalScope.launch {
            var needCreateFile = false
            try {
                // Any exception from the storage check leaves needCreateFile false, and the
                // callback then receives null.
                needCreateFile = FileUtils.isStorageWritable()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var targetFile: File? = null
            if (needCreateFile) {
                val imagePath =
                    DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE).absolutePath
                targetFile = File(imagePath + File.separator + fileName)
                // An existing file with the same name is not overwritten, but its File is still
                // handed to the callback.
                if (!targetFile.exists()) {
                    ImageUtils.saveBitmap(mBitmap, targetFile, 100)
                }
            }
            // The callback is switched to the main dispatcher, so it may touch views.
            withContext(Dispatchers.Main) {
                onFileFinish.invoke(targetFile)
            }
        }
    }
}
