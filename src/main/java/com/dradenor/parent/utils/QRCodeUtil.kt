/*
 * Renders a string as a QR code bitmap. ZXing's QRCodeWriter encodes the content with optional
 * charset, error-correction and margin hints. The resulting BitMatrix is copied module by module
 * into an ARGB pixel array. A private helper crops a BitMatrix to the rectangle enclosing its set
 * bits.
 */
package com.dradenor.parent.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix

import java.util.Hashtable

/**
 *
 * 二维码生成器
 *
 */
object QRCodeUtil {

    fun createQRCodeBitmap(
            content: String?,
            width: Int,
            height: Int,
            character_set: String = "UTF-8",
            error_correction: String = "H",
            margin: String = "2",
            color_black: Int = Color.BLACK,
            color_white: Int = Color.WHITE): Bitmap? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        if (width < 0 || height < 0) {
            return null
        }

        // Any exception from encoding or bitmap creation is printed, and the method then returns
        // null.
        try {
            val hints = Hashtable<EncodeHintType, Any>()

            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set)
            }

            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction)
            }

            // The margin is passed as text and sets the quiet-zone width in modules.
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin)
            }

            val bitMatrix = com.google.zxing.qrcode.QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            // The pixels are stored row-major at index y * width + x. For example, with width 200
            // the point (5, 3) lands at index 605. This matches the width stride given to
            // setPixels.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black
                    } else {
                        pixels[y * width + x] = color_white
                    }
                }
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

            return bitmap

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 删除白边
     */
    private fun deleteWhite(matrix: BitMatrix): BitMatrix {
        // rec holds left, top, width and height, or is null when no bit is set.
        val rec = matrix.getEnclosingRectangle()
        if (rec == null || rec.size < 4) {
            return matrix
        }
        try {
            val resWidth = rec[2] + 1
            val resHeight = rec[3] + 1
            val resMatrix = BitMatrix(resWidth, resHeight)
            resMatrix.clear()

            for (i in 0 until resWidth) {
                for (j in 0 until resHeight) {
                    // Each source point is offset by the rectangle's left and top, so the crop
                    // starts at (0, 0).
                    if (matrix.get(i + rec[0], j + rec[1])) {
                        resMatrix.set(i, j)
                    }
                }
            }
            return resMatrix
        } catch (e: Exception) {
            // If any exception occurs during the copy, the uncropped matrix is returned.
            e.printStackTrace()
        }

        return matrix
    }
}
