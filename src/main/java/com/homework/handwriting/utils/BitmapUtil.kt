/*
 * Bitmap helpers that capture a view as a bitmap, rotate a bitmap about its center, and write a
 * bitmap as JPEG, either to a new timestamped file in the share directory or to a given file at a
 * chosen quality. The methods share no state other than changeQuickRedirect, which each checks
 * first through PatchProxy, returning the dispatched value when a redirect takes the call.
 * Failures mostly come back as null or false returns with printed stack traces instead of
 * exceptions.
 */
package com.homework.handwriting.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * view转Bitmap
     */
    fun createBitmapFromView(view: View?): Bitmap? {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes1 = arrayOf<Class<*>>(View::class.java)
        if (PatchProxy.isSupport(arrayOf<Any?>(view), this, patchRedirect, false, 2711, classes1, Bitmap::class.java)) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(view),
                this,
                patchRedirect,
                false,
                2711,
                classes1,
                Bitmap::class.java
            ) as Bitmap?
        }
        if (view == null) {
            return null
        }
        // The drawing cache is built, copied, then disabled; copying through createBitmap keeps
        // the result usable after disabling releases the cache. A null cache, as for a zero-size
        // view, yields null.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        var bitmap: Bitmap? = null
        val drawingCache = view.drawingCache
        if (drawingCache != null) bitmap = Bitmap.createBitmap(drawingCache)
        view.isDrawingCacheEnabled = false
        return bitmap
    }

    fun rotate(bitmap: Bitmap?, degrees: Int): Bitmap? {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes1 = arrayOf<Class<*>>(
            Bitmap::class.java,
            Int::class.java
        )
        if (PatchProxy.isSupport(
                arrayOf<Any?>(
                    bitmap,
                    degrees
                ), this, patchRedirect, false, 2712,
                classes1, Bitmap::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    bitmap,
                    degrees
                ), this, patchRedirect, false, 2712,
                classes1, Bitmap::class.java
            ) as Bitmap?
        }
        var m: Matrix? = null
        // Zero degrees, a null bitmap or a recycled one skip rotation and return the input as is.
        if (degrees != 0 && null != bitmap && !bitmap.isRecycled) {
            m = Matrix()
            // The pivot is the center, so a 400x300 bitmap turns about (200, 150), and
            // createBitmap sizes the output to the rotated bounds, so 90 degrees gives 300x400.
            m.setRotate(
                degrees.toFloat(),
                bitmap.width.toFloat() / 2,
                bitmap.height.toFloat() / 2
            )
            try {
                val b2 = Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.width, bitmap.height, m, true
                )
                // createBitmap may return the source itself; in that case, and after an
                // OutOfMemoryError or any other throwable, control falls through to return the
                // original bitmap.
                if (bitmap != b2) {
                    return b2
                }
            } catch (e: OutOfMemoryError) {
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    fun compressImage(bitmap: Bitmap): File? {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes = arrayOf<Class<*>>(Bitmap::class.java)
        if (PatchProxy.isSupport(arrayOf<Any?>(bitmap), this, patchRedirect, false, 2713, classes, File::class.java)) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(bitmap),
                this,
                patchRedirect,
                false,
                2713,
                classes,
                File::class.java
            ) as File?
        }
        val baos = ByteArrayOutputStream()
        try {
            // Encoding to JPEG at quality 100 happens in memory first, so a failed or empty encode
            // returns null before any file is created.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (baos.size() == 0) {
            return null
        }
        // The millisecond timestamp keeps names apart unless two calls fall in the same
        // millisecond, where the later write replaces the earlier file's contents.
        val shareFile = File(
            DirectoryManager.getDirectory(DirectoryManager.DirectoryType.SHARE),
            "temp_stuc_share_capture_photo_name_" + System.currentTimeMillis() + ".jpg"
        )
        try {
            val fos = FileOutputStream(shareFile)
            try {
                fos.write(baos.toByteArray())
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // The File is returned whatever the write outcome, so the share closure's length check is
        // what catches an empty or missing file.
        return shareFile
    }

    fun writeToFile(bitmap: Bitmap?, file: File, quality: Int): Boolean {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes1 = arrayOf<Class<*>>(
            Bitmap::class.java,
            File::class.java, Int::class.java
        )
        if (PatchProxy.isSupport(
                arrayOf<Any?>(bitmap, file, quality),
                this,
                patchRedirect,
                false,
                2714,
                classes1,
                Boolean::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(bitmap, file, quality),
                this,
                patchRedirect,
                false,
                2714,
                classes1,
                Boolean::class.java
            ) as Boolean
        }
        if (bitmap == null) {
            return false
        }
        var fos: FileOutputStream? = null
        try {
            // An existing file is replaced; if createNewFile reports false, such as when the old
            // file was not deleted, the method returns false without writing.
            if (file.exists()) {
                file.delete()
            }
            if (!file.createNewFile()) {
                return false
            }
            fos = FileOutputStream(file)
            // quality is passed straight to Bitmap.compress, which takes 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                fos?.flush()
                fos?.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            return false
        } catch (e: Throwable) {
            try {
                fos?.flush()
                fos?.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            throw e
        }
        // On the normal path the stream is flushed and closed once, then true is returned.
        try {
            fos?.flush()
            fos?.close()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }

        return true
    }
}
