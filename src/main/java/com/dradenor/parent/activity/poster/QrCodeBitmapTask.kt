/*
 * Encodes the poster's QR link into a square bitmap 38dp on each side, one pixel per matrix cell
 * in opaque black or white, and returns null when there is no link or encoding throws.
 */
package com.dradenor.parent.activity.poster

import android.graphics.Bitmap
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import common.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import util.DensityUtils
import java.util.Hashtable

/**
 * Encodes the poster's QR code link into a black-on-white bitmap.
 */
class QrCodeBitmapTask(private val bean: PosterBean) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val url = bean.posterQrcode
        val qrWidth = DensityUtils.dpToPx(AppContextHolder.appContext, 38f)
        val qrHeight = DensityUtils.dpToPx(AppContextHolder.appContext, 38f)
        // An empty link yields no bitmap, so the loader leaves the image view as it was.
        if (TextUtils.isEmpty(url) || qrWidth < 0 || qrHeight < 0) {
            return null
        }
        try {
            // Hints request UTF-8 text, the highest error-correction level and no quiet margin
            // around the code.
            val hints = Hashtable<EncodeHintType, String>()
            if (!TextUtils.isEmpty("UTF-8")) {
                hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            }
            if (!TextUtils.isEmpty("H")) {
                hints[EncodeHintType.ERROR_CORRECTION] = "H"
            }
            if (!TextUtils.isEmpty("0")) {
                hints[EncodeHintType.MARGIN] = "0"
            }
            val bitMatrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrWidth, qrHeight,
                    hints)
            val pixels = IntArray(qrWidth * qrHeight)
            for (y in 0 until qrHeight) {
                for (x in 0 until qrWidth) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels go row by row at y * qrWidth + x; with width 100, cell (3, 2)
                        // lands at index 203.
                        pixels[y * qrWidth + x] =
                            0xff000000.toInt()
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff.toInt()
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight)
            return bitmap
        } catch (e: Exception) {
            // Failures are printed and become a null result instead of propagating.
            e.printStackTrace()
        }
        return null
    }
}
