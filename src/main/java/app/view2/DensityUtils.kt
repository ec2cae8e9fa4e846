/*
 * Helpers that convert density-independent sizes to pixels, read screen dimensions, and apply
 * dimension resources to a view's layout params or a TextView's text size. A null Context falls
 * back to the application from AppContextHolder. A null view or TextView makes the setters return
 * early. The size setters read the view's existing layout params and overwrite width or height
 * with a resource resolved to whole pixels. They then set the params back so the view is laid out
 * again.
 */
package app.view2

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DimenRes
import app.base.AppContextHolder
import com.dradenor.parent.R
import com.dradenor.sdk.player.util.NavigationBarUtil

object DensityUtils {
    /**
     * 以px为单位设置TextView的字号
     *
     * @param targetView
     * 需要改变字体大小的TextView
     * @param textPxSize
     * 布局文件中textSize对应的px值
     */
    @JvmStatic
    fun setTextSizePx(targetView: TextView?, textPxSize: Float) {
        if (targetView == null) {
            return
        }
        targetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPxSize)
    }

    @JvmStatic
    fun setHeightFromDimen(@DimenRes dimenRes: Int, view: View?) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams
        layoutParams.height = view.getResources().getDimensionPixelSize(dimenRes)
        view.setLayoutParams(layoutParams)
    }

    /**
     * Both sizes default to R.dimen.correction_94, so passing only a view produces a square of
     * that dimension.
     */
    @JvmStatic
    fun setSquareSize(
        view: View?,
        @DimenRes widthRes: Int = R.dimen.correction_94,
        @DimenRes heightRes: Int = R.dimen.correction_94
    ) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams
        layoutParams.width = view.getResources().getDimensionPixelSize(widthRes)
        layoutParams.height = view.getResources().getDimensionPixelSize(heightRes)
        view.setLayoutParams(layoutParams)
    }

    @JvmStatic
    fun setWidthFromDimen(@DimenRes dimenRes: Int, view: View?) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams
        layoutParams.width = view.getResources().getDimensionPixelSize(dimenRes)
        view.setLayoutParams(layoutParams)
    }

    /**
     * dp 转换为像素 (通过资源获取设备屏幕密度)
     */
    @JvmStatic
    fun dpToPx(context: Context?, dipValue: Float): Int {
        val c: Context = context ?: AppContextHolder.getApplication()
        val scale = c.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * 获取屏幕高度
     * @see .getScreenWidth
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        var context = context
        context = context ?: AppContextHolder.getApplication()
        val hasNavigationBar: Boolean = NavigationBarUtil.hasNavigationBar(context!!)
        val wm: WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // A null display leaves size at (0, 0), so the result is 0.
        val display: Display? = wm.getDefaultDisplay()
        val size: Point = Point()
        // 有导航栏时，横屏取真实尺寸，竖屏取可用尺寸
        if (hasNavigationBar) {
            if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE
            ) {
                // getRealSize includes system decoration areas such as the navigation bar, while
                // getSize reports only the area available to the app.
                display?.getRealSize(size)
            } else {
                display?.getSize(size)
            }
        } else {
            display?.getRealSize(size)
        }
        return size.y
    }

    /**
     * 获取屏幕宽度
     * @see .getScreenHeight
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        var context = context
        context = context ?: AppContextHolder.getApplication()
        val wm: WindowManager =
            context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display? = wm.getDefaultDisplay()
        val size: Point = Point()
        // Width always uses the real size, so unlike getScreenHeight in portrait it includes any
        // navigation bar area.
        if (display != null) {
            display.getRealSize(size)
        }
        return size.x
    }
}
