/*
 * Helpers that turn a picture file into compressed bytes. compressImage decodes the file, rotate
 * turns the bitmap, and getCompressFormat picks the output format from the app config and the
 * file's MIME type. createBitmapSafely retries a matrix transform at smaller and smaller scales
 * after out-of-memory errors. Each method first offers its call to PatchProxy and returns that
 * result when the call is reported as supported.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils
import app.camera.callback.AppConfigHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.ByteArrayOutputStream
import java.io.File

object BitmapUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    @Throws(Exception::class)
    fun createBitmapSafely(bitmap: Bitmap, matrix: Matrix, i: Int): Bitmap {
        val proxyChange = PatchProxy.proxy(arrayOf(bitmap, matrix, i), null, changeQuickRedirect, true, 12639, arrayOf(android.graphics.Bitmap::class.java, android.graphics.Matrix::class.java, Int::class.javaPrimitiveType!!), android.graphics.Bitmap::class.java
        )
        if (proxyChange.isSupported) {
            return proxyChange.result as android.graphics.Bitmap
        }
        // Each OutOfMemoryError halves the matrix scale in place, which changes the caller's
        // matrix too, and retries with one attempt fewer. With i = 3 the tries run at scales 1,
        // 0.5 and 0.25; a third failure recurses with 0, which skips the loop and throws. An i of
        // 0 or less throws without trying.
        var i2 = i
        val height = bitmap.height
        val width = bitmap.width
        while (i2 > 0) {  // 重试计数
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
            } catch (e: OutOfMemoryError) {
                matrix.postScale(0.5f, 0.5f)
                i2--
                return createBitmapSafely(bitmap, matrix, i2)
            }
        }
        throw Exception()
    }

    @JvmStatic
    fun getCompressFormat(str: String): Bitmap.CompressFormat {
        val proxyChange = PatchProxy.proxy(arrayOf(str), null, changeQuickRedirect, true, 12640, arrayOf(String::class.java), Bitmap.CompressFormat::class.java)
        if (proxyChange.isSupported) {
            return proxyChange.result as Bitmap.CompressFormat
        }
        // When keepOriginalFormat is off, every path gives JPEG without the file being read.
        var str2: String? = if (!AppConfigHolder.getInstance().config.keepOriginalFormat) {
            return Bitmap.CompressFormat.JPEG
        } else {
            val proxyChange2 = PatchProxy.proxy(arrayOf(str), null, changeQuickRedirect, true, 12641, arrayOf(String::class.java), String::class.java)
            if (proxyChange2.isSupported) {
                proxyChange2.result as String?
            } else {
                val options = BitmapFactory.Options()
                // A bounds-only decode reads the header for outMimeType without allocating pixels.
                // An unreadable file leaves it null, which becomes the empty string and so JPEG.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(str, options)
                options.outMimeType
            }
        }
        if (str2 == null) {
            str2 = ""
        }
        var compressFormat = Bitmap.CompressFormat.JPEG
        // Matching is by substring: "image/png" gives PNG, "image/webp" gives WEBP, and anything
        // else, such as "image/jpeg", stays JPEG.
        return if (!TextUtils.isEmpty(str2)) {
            if (str2.contains("png")) {
                Bitmap.CompressFormat.PNG
            } else {
                if (str2.contains("webp")) {
                    compressFormat = Bitmap.CompressFormat.WEBP
                }
                compressFormat
            }
        } else compressFormat
    }

    fun rotate(bitmap: Bitmap, i: Int): Bitmap {
        val proxyChange = PatchProxy.proxy(arrayOf(bitmap, i), this, changeQuickRedirect, false, 12642, arrayOf(android.graphics.Bitmap::class.java, Int::class.javaPrimitiveType!!), android.graphics.Bitmap::class.java)
        return if (proxyChange.isSupported) {
            proxyChange.result as android.graphics.Bitmap
        } else if (i == 0) {
            bitmap
        } else {
            val matrix = Matrix()
            // Rotates about the centre. createBitmap sizes the result to the turned bounds, so a
            // 400x300 bitmap at 90 degrees comes back 300x400. On OutOfMemoryError the input is
            // returned unrotated.
            matrix.setRotate(i.toFloat(), bitmap.width.toFloat() / 2.0f, bitmap.height.toFloat() / 2.0f)
            try {
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } catch (e: OutOfMemoryError) {
                bitmap
            }
        }
    }

    /**
     * The picture at path fitted within maxWidth x maxHeight (never enlarged), turned by degree and
     * compressed at quality in the format getCompressFormat gives; null if it can't be read.
     */
    @JvmStatic
    fun compressImage(context: Context, path: String, maxWidth: Int, maxHeight: Int, degree: Int, quality: Int): ByteArray? {
        val bitmap = app.prefs.BitmapUtils.decodeFile(File(path), maxWidth, maxHeight) ?: return null
        val rotated = rotate(bitmap, degree)
        val out = ByteArrayOutputStream()
        // The format comes from the original path, not from the decoded bitmap; PNG, being
        // lossless, ignores quality.
        rotated.compress(getCompressFormat(path), quality, out)
        return out.toByteArray()
    }
}
