/*
 * Captures a layout as a bitmap and saves bitmaps as JPEG files in the image directory. Saving
 * runs on the IO dispatcher inside the given lifecycle's coroutine scope. It checks storage,
 * compresses and writes the file, and then hands the result to the callback on the main thread.
 */
package com.dradenor.calrevan.utils

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.baidu.homework.common.utils.DirectoryManager
import app.prefs.FileUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BitmapUtils {

    fun captureLayoutBitmap(layout: ConstraintLayout): Bitmap? {
        layout.isDrawingCacheEnabled = true
        layout.buildDrawingCache()

        // This is null when getDrawingCache returns nothing.
        val bitmap = layout.getDrawingCache()?.let { Bitmap.createBitmap(it) }

        // Switches the drawing cache off again once the capture is done.
        layout.isDrawingCacheEnabled = false
        return bitmap
    }


    /**
     * 保存bitmap为本地文件
     * @param lifecycle 调用环境的生命周期
     * @param bitmap 保存的bitmap
     * @param fileName 保存文件的名称
     * @param onFileFinish 在主线程上处理文件
     */
    fun saveBitmapAsFile(
        lifecycle: Lifecycle,
        bitmap: Bitmap,
        fileName: String,
        onFileFinish: (File?) -> Unit,
    ) {
        // The lifecycle's scope is cancelled when the lifecycle is destroyed, so in that case the
        // callback may never run.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val can = canWriteStorage()
            // When storage cannot be written, the callback receives null.
            val file = if (can) {
                getFile(bitmap, fileName)
            } else {
                null
            }
            withContext(Dispatchers.Main) {
                onFileFinish(file)
            }
        }
    }


    /**
     * 检查能否写原生文件
     */
    private fun canWriteStorage(): Boolean {
        // Any exception thrown by the storage check counts as not writable.
        return try {
            return FileUtils.isStorageAvailable()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 压缩图片获取文件
     *
     */
    private fun getFile(bitmap: Bitmap, fileName: String): File? {
        val filePath =
            DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE).absolutePath + File.separator + fileName
        val file = File(filePath)
        // A file that already exists is not rewritten; it is returned as it is.
        val bitmapStream = runCatching {
            if (!file.exists()) {
                val baos = ByteArrayOutputStream()
                var options = 100
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
                // Lowers JPEG quality in steps of 10 until the output is at most 200 KB by integer
                // division, or until quality reaches 0. For example, 350 KB at quality 100 and 180
                // KB at quality 90 stops at 90. At quality 0 the last result is kept whatever its
                // size.
                while (options > 0 && baos.toByteArray().size / 1024 > 200) {
                    baos.reset()
                    options -= 10
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
                }
                baos
            } else {
                null
            }
        }
        // Only an exception during compression makes this return null.
        if (bitmapStream.isFailure) {
            return null
        }
        // Write errors are only printed, and the file is still returned.
        bitmapStream.getOrNull()?.let {
            try {
                val out = FileOutputStream(file)
                out.write(it.toByteArray())
                out.flush()
                out.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return file
    }
}
