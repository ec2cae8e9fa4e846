package blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.dradenor.blur.widget.BlurView
import com.enrique.stackblur.NativeBlurProcess

/**
 * Blurs [targetView] into [blurView] on demand: the camera page blurs its frozen frame while the
 * shutter animation plays.
 */
class ForceBlurController(private val blurView: BlurView, private val targetView: View?) {

    /** Draws the target at a quarter of its size, blurs it and shows it behind the blur view. */
    fun forceBlur() {
        val target = targetView ?: return
        blurView.mForceBlur = true
        val width = target.width / DOWN_SCALE
        val height = target.height / DOWN_SCALE
        // A view that has not been laid out yet has nothing to blur.
        if (width <= 0 || height <= 0) return
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(1f / DOWN_SCALE, 1f / DOWN_SCALE)
        target.draw(canvas)
        val radius = Math.max(1, (blurView.radius / DOWN_SCALE).toInt())
        NativeBlurProcess.functionToBlur(bitmap, radius, 1, 0, 1)
        NativeBlurProcess.functionToBlur(bitmap, radius, 1, 0, 2)
        blurView.background = BitmapDrawable(blurView.resources, bitmap)
        blurView.mForceBlur = false
    }

    companion object {
        private const val DOWN_SCALE = 4
    }
}
