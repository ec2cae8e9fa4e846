/*
 * Corrects a decoded bitmap's orientation using the EXIF Orientation tag read from the same
 * image's raw bytes. process rejects null input, fixImageRotation reads the tag through
 * exifPostProcessor and getExifOrientation, and rotateImage builds a rotated copy for 90, 180 or
 * 270 degrees. Any other tag value, a read failure, or a device below API 24 returns the bitmap
 * unchanged.
 */
package com.homework.searchai.ui.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

object ImageProcessor {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun process(data: ByteArray?, bitmap: Bitmap?): Bitmap? {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped; the same guard opens every method here.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(data, bitmap), this, changeQuickRedirect, false, 3183, arrayOf(ByteArray::class.java, Bitmap::class.java), Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        // Either input being null yields null rather than the bitmap.
        if (data == null || bitmap == null) {
            return null
        }
        return fixImageRotation(data, bitmap)
    }

    private fun fixImageRotation(picture: ByteArray, bitmap: Bitmap): Bitmap {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(picture, bitmap), this, changeQuickRedirect, false, 3184, arrayOf(ByteArray::class.java, Bitmap::class.java), Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap
        }
        // Only the three pure rotations are handled; mirrored values such as TRANSPOSE or
        // FLIP_HORIZONTAL fall to else and come back unrotated.
        return when(exifPostProcessor(picture)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(bitmap, 270f)
            else -> bitmap
        }
    }

    /**
     * Positive angles turn clockwise on screen, since Android's y axis points down.
     */
    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(source, angle), this, changeQuickRedirect, false, 3185, arrayOf(Bitmap::class.java, Float::class.java), Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap
        }
        val matrix = Matrix().apply {
            postRotate(angle)
        }
        // The copy is sized to the rotated bounds, so a 400x300 source turned 90 degrees gives
        // 300x400; filter true smooths the resampled pixels.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    private fun exifPostProcessor(picture: ByteArray): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(picture), this, changeQuickRedirect, false, 3186, arrayOf(ByteArray::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // The bytes are read from memory, so no file is touched.
        return try {
            getExifOrientation(ByteArrayInputStream(picture))
        } catch (e: IOException) {
            // The error becomes -1, which matches no rotation case, so the caller keeps the
            // original bitmap.
            e.printStackTrace()
            -1
        }
    }

    @Throws(IOException::class)
    private fun getExifOrientation(inputStream: InputStream): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(inputStream), this, changeQuickRedirect, false, 3187, arrayOf(InputStream::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // ExifInterface accepts an InputStream only from API 24, and a missing tag reads as
        // ORIENTATION_NORMAL. Below API 24 the stream is never read and ORIENTATION_NORMAL is
        // returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } else {
            ExifInterface.ORIENTATION_NORMAL
        }
    }

}
