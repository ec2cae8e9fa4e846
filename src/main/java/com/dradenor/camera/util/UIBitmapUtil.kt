/*
 * Transforms a bitmap with a matrix and retries at smaller scales on OutOfMemoryError. Also picks
 * a compress format from a file's decoded MIME type and rotates a bitmap about its centre. The
 * format choice first consults CameraDelegateManager's config delegate.
 */
package com.dradenor.camera.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils
import com.dradenor.camera.enter.CameraDelegateManager
import kotlin.jvm.JvmStatic

/**
 * Bitmap处理工具类
 */
object UIBitmapUtil {

    /**
     * 对图片矩阵缩放，防oom
     */
    @JvmStatic
    @Throws(Exception::class)
    fun getBitmapByMatrix(bitmap: Bitmap, matrix: Matrix, loop: Int): Bitmap {
        val height = bitmap.height
        val width = bitmap.width
        var resultBitmap: Bitmap? = null
        var count = loop
        // Each call makes one attempt; a failure halves the caller's matrix and recurses with one
        // fewer try, so loop=3 tries full, half and then quarter scale before throwing.
        while (count > 0) {
            try {
                resultBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
                break
            } catch (e: OutOfMemoryError) {
                matrix.postScale(0.5f, 0.5f)
                count -= 1
                // The recursive call retries at the halved scale, and its result ends this loop.
                resultBitmap = getBitmapByMatrix(bitmap, matrix, count)
                break
            }

        }
        // A loop of zero or less skips the attempt entirely and throws at once.
        if (resultBitmap == null) {
            throw Exception()
        } else {
            return resultBitmap
        }
    }


    /**
     * 获取文件的compressFormat
     */
    @JvmStatic
    fun getBitmapFormatWithPath(filePath: String?): Bitmap.CompressFormat {
        val java = CameraDelegateManager.getInstance().configDelegate
        // When getSupportJPEG() is false, JPEG is returned without reading the file.
        if (!java.getSupportJPEG()) {
            return Bitmap.CompressFormat.JPEG
        }

        val bitmapFormat = getImageFormat(filePath) ?: ""
        var format = Bitmap.CompressFormat.JPEG
        if (!TextUtils.isEmpty(bitmapFormat)) {
            when {
                // For example, image/png gives PNG and image/webp gives WEBP; any other type, or a
                // file that cannot be decoded, stays JPEG.
                bitmapFormat.contains("png") -> format = Bitmap.CompressFormat.PNG
                bitmapFormat.contains("webp") -> format = Bitmap.CompressFormat.WEBP
            }
        }
        return format
    }

    /**
     * 获取图片格式
     */
    @JvmStatic
    fun getImageFormat(filePath: String?): String? {
        val options = BitmapFactory.Options()
        // Only the header is decoded, so no pixels are allocated; outMimeType stays null if
        // decoding fails.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        return options.outMimeType
    }

    /**
     * 旋转一个bitmap
     */
    fun rotate(b: Bitmap, degrees: Int): Bitmap {
        if (degrees != 0) {
            val m = Matrix()
            m.setRotate(degrees.toFloat(), b.width.toFloat() / 2, b.height.toFloat() / 2)
            try {
                val b2 = Bitmap.createBitmap(b, 0, 0, b.width, b.height, m, true)
                // If createBitmap hands back the source itself, or on OutOfMemoryError or zero
                // degrees, the original b is returned unrotated.
                if (b != b2) {
                    return b2
                }
            } catch (ignore: OutOfMemoryError) {
            }
        }
        return b
    }
}
