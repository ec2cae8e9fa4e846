/*
 * Sizes and positions views from a Style whose units split the screen width into 7.2 parts, so
 * each value is multiplied by widthPixels / 7.2. applyStyle replaces the view's layout params and
 * then sets margins on them; getStyleOffset and scaleToScreen convert single values with the same
 * scale.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.prefs.DeviceUtils2
import com.dradenor.imp.models.Description
import com.dradenor.imp.models.Style
import display.DensityUtils
import util.Logger2

object StyleLayoutHelper {
    /**
     * 根据 Style 设置 View 的大小和位置。
     * @param targetView 目标 View
     * @param layoutType 布局类型：1 RelativeLayout，2 LinearLayout
     * @param style 样式配置（可选）
     * @param description 描述信息（可选，用于取背景色）
     * @param marginTop 上边距（非 0 时优先于 style.top）
     * @param marginBottom 下边距
     * @param debug 是否打印调试信息
     * 使用示例：
     * StyleLayoutHelper.applyStyle(targetView = binding.root, layoutType = 1, style = style, marginTop = topPadding)
     */
    fun applyStyle(
        targetView: View,
        layoutType: Int,
        style: Style? = null,
        description: Description? = null,
        marginTop: Int = 0,
        marginBottom: Int = 0,
        debug: Boolean = false
    ) {
        // ImageView 统一铺满布局区域
        if (targetView is ImageView) {
            // FIT_XY stretches the image to the computed box, ignoring its aspect ratio.
            targetView.scaleType = ImageView.ScaleType.FIT_XY
        }

        val dm = DeviceUtils2.getDisplayMetrics(targetView.context)
        // On a 1080 px wide screen scale is 150, so a style width of 3.6 becomes 540 px.
        val scale = dm.widthPixels / 7.2f

        var finalWidth = dm.widthPixels
        var finalHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        var marginLeft = 0
        var finalMarginTop = 0

        if (style != null) {
            // A width of 7.2 or 0 keeps the full screen width; a null width also passes this check
            // and gives 0 px.
            if (style.width != 7.2f && style.width != 0f) {
                finalWidth = ((style.width ?: 0f) * scale).toInt()
            }
            // Only an explicit 0 height wraps content; a null height falls through to 0 px.
            finalHeight = if (style.height == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else
                ((style.height ?: 0f) * scale).toInt()
            marginLeft = ((style.left ?: 0f) * scale).toInt()
            finalMarginTop = ((style.top ?: 0f) * scale).toInt()
        } else {
            // Without a style the view fills its parent's width, wraps its height and gets no left
            // margin.
            finalWidth = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // A non-zero marginTop replaces style.top, so passing 0 cannot clear a style's top offset.
        if (marginTop != 0) {
            finalMarginTop = marginTop
        }

        if (description != null) {
            // Color.parseColor throws on an unparseable string; runCatching drops that error and
            // leaves the background unchanged.
            runCatching {
                description.bgColor?.let { targetView.setBackgroundColor(Color.parseColor(it)) }
            }
        }

        // Any other layoutType keeps the view's current params, and margins are then set only if
        // those are already margin params.
        when (layoutType) {
            1 -> {
                // RelativeLayout
                targetView.layoutParams = RelativeLayout.LayoutParams(finalWidth, finalHeight)
            }
            2 -> {
                // LinearLayout
                targetView.layoutParams = LinearLayout.LayoutParams(finalWidth, finalHeight)
            }
        }

        if (debug) {
            Logger2.log(
                "finalHeight:${finalHeight}" +
                        "，finalWidth:${finalWidth}" +
                        ",marginLeft:${marginLeft},marginTop:${finalMarginTop}"
            )
            Logger2.log(
                buildString {
                    append("margin: ")
                    append("$marginLeft").append(", ")
                    append("$finalMarginTop").append(", ")
                    append("0").append(", ")
                    append("$marginBottom").append(", ")
                    append("$finalWidth").append(", ")
                    append("$finalHeight")
                }
            )
        }

        (targetView.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.setMargins(marginLeft, finalMarginTop, 0, marginBottom)
    }

    /**
     * side：1 取 style.left，2 取 style.top，其他返回 0
     */
    fun getStyleOffset(context: Context, style: Style?, side: Int): Int {
        val dm = DeviceUtils2.getDisplayMetrics(context)
        val scale = dm.widthPixels / 7.2f
        return when {
            style == null -> 0
            side == 1 -> ((style.left ?: 0f) * scale).toInt()
            side == 2 -> ((style.top ?: 0f) * scale).toInt()
            else -> 0
        }
    }

    fun scaleToScreen(value: Float?): Float? {
        if (value == null) return null
        // Reads metrics from DensityUtils rather than a Context; null input stays null.
        val scale = DensityUtils.getDisplayMetrics().widthPixels / 7.2f
        return value * scale
    }

    fun setViewHeight(rootView: View?, binHeight: Int?) {
        rootView?.layoutParams?.apply {
            // A null binHeight throws here whenever the view has layout params; a null view or
            // params skips the whole chain.
            height = binHeight!!
        }?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }?.also {
            // Assigning the params back makes the view request a new layout with the changed size.
            rootView?.layoutParams = it
        }
    }
}
