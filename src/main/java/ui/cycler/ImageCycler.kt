/*
 * Holds the state that CycleMessageCallback steps through: the current index, the hit rectangles
 * handed to tickCallback, and a main-looper handler whose delayed messages move the index forward.
 * On construction it loads five navbar icons as bitmaps sized in pixels.
 */
package ui.cycler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import app.prefs.BitmapUtils
import com.dradenor.parent.R
import com.dradenor.parent.whole.utils.ScreenUtils

class ImageCycler(private val context: Context) {
    var tickCallback: ((Any?) -> Unit)? = null
    var currentIndex = 0
    private val bitmaps = ArrayList<Bitmap>()
    /**
     * Each dp size is converted to pixels once, when the cycler is built.
     */
    private val iconSize = ScreenUtils.dpToPx(48f)
    private val iconPadding = ScreenUtils.dpToPx(16f)
    private val dotSpacing = ScreenUtils.dpToPx(2f)
    val hitRects = HashSet<RectF>()
    /**
     * Four is the last index for the five icons loaded below.
     */
    val maxIndex = 4
    /**
     * Messages are handled on the main thread, so tickCallback always runs there.
     */
    val handler = Handler(Looper.getMainLooper(), CycleMessageCallback(this))

    init {
        val icons = arrayOf(
            R.drawable.navbar_notice_icon,
            R.drawable.navbar_down_icon,
            R.drawable.navbar_tool_icon,
            R.drawable.navbar_cam_icon,
            R.drawable.navbar_person_icon)

        for (icon in icons) {
            bitmaps.add(BitmapUtils.getBitmapFromRes(context, icon, iconSize, iconPadding))
        }
    }

}
