/*
 * Layout helpers for a video view. computeOffset derives a horizontal inset that centers a video
 * scaled to screen height in a wider landscape activity, returning 16 in every other case. The two
 * setters rewrite a pair of margins on the view's MarginLayoutParams and request a layout. Each
 * method first asks PatchProxy with changeQuickRedirect, and a supported result replaces the body.
 */
package app.video

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import util.DensityUtils
import util.TimeUtils

object VideoLayoutUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Horizontal inset that centers a video in a landscape screen wider than the video; 16 otherwise.
     */
    @JvmStatic
    fun computeOffset(context: Context, videoSize: IntArray, isLandscape: Boolean): Int {
        // The boolean travels to the proxy as a byte, 1 for true and 0 for false.
        val result = PatchProxy.proxy(arrayOf<Any?>(context, videoSize, if (isLandscape) 1.toByte() else 0.toByte()), null,
                changeQuickRedirect, true, 34236,
                arrayOf<Class<*>?>(Context::class.java, IntArray::class.java, java.lang.Boolean.TYPE), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Needs exactly two entries, width then height, both non-zero. A wrong size, a zero entry,
        // a null activity, a zero screen height, a non-landscape requested orientation or a video
        // at least as wide as the screen all give 16.
        if (videoSize.size == 2 && videoSize[0] != 0 && videoSize[1] != 0) {
            val activity = TimeUtils.getActivity(context)
            if (activity != null) {
                val screenHeight = DensityUtils.getScreenHeight(activity)
                if (screenHeight != 0) {
                    val requestedOrientation = activity.requestedOrientation
                    // landscape, sensorLandscape, userLandscape
                    if (requestedOrientation == 0 || requestedOrientation == 6 || requestedOrientation == 11) {
                        val screenWidth = DensityUtils.getScreenWidth(activity)
                        // Both divisions are floating-point divisions, so 1920/1080 gives about 1.78
                        // and 1280/720 also gives about 1.78; the ratio test keeps fractional aspect.
                        val screenRatio = screenWidth.toFloat() / screenHeight
                        val videoWidth = videoSize[0]
                        val videoHeight = videoSize[1]
                        // The branch runs only when the screen ratio is greater, e.g.
                        // screen 2400x1080 (about 2.22) against a 4:3 video (about 1.33).
                        if (screenRatio > videoWidth.toFloat() / videoHeight) {
                            // Scales the video to screen height, then halves the leftover width,
                            // rounding each step with +0.5 and truncation. Example: screen
                            // 2400×1080 and video 640×480 give a scaled width of 1440, and
                            // (2400−1440)/2 gives 480.
                            return ((screenWidth - (videoWidth * screenHeight * 1.0f / videoHeight + 0.5).toInt()) / 2.0f + 0.5f).toInt()
                        }
                    }
                }
            }
        }
        return 16
    }

    @JvmStatic
    fun setHorizontalMargin(target: View?, left: Int, right: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(target, left, right), null, changeQuickRedirect, true, 34237,
                        arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported || target == null) return
        // The cast throws if the view's params are not MarginLayoutParams, so callers must pass a
        // view inside a parent that uses them.
        val layoutParams = target.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(left, layoutParams.topMargin, right, layoutParams.bottomMargin)
        // Mutating the params in place doesn't start a layout pass, so one is requested
        // explicitly.
        target.requestLayout()
    }

    @JvmStatic
    fun setVerticalMargin(target: View?, top: Int, bottom: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(target, top, bottom), null, changeQuickRedirect, true, 34238,
                        arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported || target == null) return
        val layoutParams = target.layoutParams as ViewGroup.MarginLayoutParams
        // Keeps the horizontal margins by passing the start and end margins back as left and
        // right, while top and bottom are replaced.
        layoutParams.setMargins(layoutParams.getMarginStart(), top, layoutParams.getMarginEnd(), bottom)
        target.requestLayout()
    }
}
