/*
 * Crops a quadrilateral region of a bitmap into JPEG bytes. The corners form a closed path, its
 * bounds clipped to the bitmap set the output size, and the source is drawn through the path onto
 * white, so pixels outside the quad stay white.
 */
package app.image.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import com.dradenor.calrevan.search.model.CalreVanResult
import java.io.ByteArrayOutputStream
import kotlin.math.ceil

object ImageCropper {
    /**
     * Cuts the quadrilateral given by [coordinate] out of [bitmap] on a white background
     * and returns it as JPEG bytes, or null when it lies outside the bitmap.
     */
    fun cropBitmapToQuad(bitmap: Bitmap, coordinate: CalreVanResult.Coordinate): ByteArray? {
        val path = Path().apply {
            moveTo(coordinate.topLeftX.toFloat(), coordinate.topLeftY.toFloat())
            lineTo(coordinate.topRightX.toFloat(), coordinate.topRightY.toFloat())
            lineTo(coordinate.downRightX.toFloat(), coordinate.downRightY.toFloat())
            lineTo(coordinate.downLeftX.toFloat(), coordinate.downLeftY.toFloat())
            close()
        }
        
        val bounds = RectF()
        path.computeBounds(bounds, true)

        // intersect both tests for overlap and shrinks bounds in place to the bitmap area, so a
        // quad partly outside is cut to its visible part.
        if (!bounds.intersect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())) {
             return null
        }

        // ceil rounds fractional edges up, so a width of 10.2 gives 11 pixels.
        val width = ceil(bounds.width()).toInt()
        val height = ceil(bounds.height()).toInt()
        if (width <= 0 || height <= 0) return null

        // RGB_565 carries no alpha, which JPEG output would not keep anyway.
        val croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        try {
            val canvas = Canvas(croppedBitmap)
            canvas.drawColor(Color.WHITE)
            // Shifting by the bounds' top-left maps that corner to (0,0), so the path and source
            // bitmap keep their original coordinates.
            canvas.translate(-bounds.left, -bounds.top)
            canvas.clipPath(path)
            canvas.drawBitmap(bitmap, 0f, 0f, null)

            return ByteArrayOutputStream().use { baos ->
                if (croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos)) {
                    baos.toByteArray()
                } else null
            }
        } finally {
            // Runs on both the return and an exception; the JPEG bytes have already been copied
            // out.
            croppedBitmap.recycle()
        }
    }
}
