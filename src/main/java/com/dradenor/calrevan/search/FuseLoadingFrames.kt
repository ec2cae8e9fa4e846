package com.dradenor.calrevan.search

import com.meituan.robust.ChangeQuickRedirect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import appbase.AppContextHolder
import app.prefs.BitmapUtils
import app.search.ui.CalreVanHelper
import dimenUtils.DensityUtils

/**
 * 处理播放多个轮播动画帧
 */
class FuseLoadingFrames(val context: Context) {
    val rects: HashSet<RectF> = HashSet<RectF>()
    val bitmaps: ArrayList<Bitmap> = ArrayList()

    var currentIndex = 0

    val maxCount = 4

    /** Told after each frame change, so the view that draws the frames can redraw. */
    var frameListener: (() -> Unit)? = null

    val handler: Handler = Handler(Looper.getMainLooper(), CarouselMessageCallback(this))

    /**
     * Frames are loaded once at construction; when CalreVanHelper.searchConfig is null the bitmaps
     * list stays empty, so callers must handle zero frames.
     */
    init {
        // 仅在配置存在时加载动画帧图片
        val resIds = if (CalreVanHelper.searchConfig != null) {
            intArrayOf(2131231399, 2131231400, 2131231401, 2131231402, 2131231403)
        } else {
            null
        }
        // Bitmaps are added in array order, so index 0 is the first frame and currentIndex walks
        // this order.
        resIds?.forEach { resId ->
            val bitmap = BitmapUtils.getBitmapFromRes(context, resId, iconSize, iconPadding)
            bitmaps.add(bitmap)
        }
    }

    fun reset() {
        // Passing null drops every pending callback and message on this handler, which stops the
        // carousel before the index goes back to the first frame.
        handler.removeCallbacksAndMessages(null)
        currentIndex = 0
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Both sizes are converted from dp once, through the application context, and shared by
         * every instance, e.g. 45dp at density 2.0 gives 90px.
         */
        val iconSize = DensityUtils.dp2px(AppContextHolder.context, 45f)
        val iconPadding = DensityUtils.dp2px(AppContextHolder.context, 16f)
        val dimens = DimenConfig()
    }

    class DimenConfig {
        fun getIconSize(): Int {
            return iconSize
        }

        fun getPadding(): Int {
            return iconPadding
        }
    }
}
