package display

import com.baidu.homework.base.AppContext

/**
 * The screen the app runs on, measured once by [init]: the density scale (0.0 until measured) and
 * the width and height in pixels (-1 until measured). The stats setup reads them to describe the
 * device.
 */
object DisplayInfo {
    @JvmField
    var scale = 0.0

    @JvmField
    var width = -1

    @JvmField
    var height = -1

    @JvmStatic
    fun init() {
        val metrics = AppContext.getApplication().resources.displayMetrics
        scale = metrics.density.toDouble()
        width = metrics.widthPixels
        height = metrics.heightPixels
    }
}
