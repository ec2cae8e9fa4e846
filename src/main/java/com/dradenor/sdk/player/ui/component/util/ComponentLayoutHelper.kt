/*
 * Computes and applies horizontal and vertical margins for player components.
 * getBaseVideoSizeMarginH works out the side gap left when a video is scaled to fill the screen
 * height in landscape, and returns 16 in every other case. The two setters overwrite one axis of a
 * view's MarginLayoutParams, keep the other axis and then request a new layout.
 */
package com.dradenor.sdk.player.ui.component.util

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import util.TimeUtils
import com.dradenor.sdk.player.util.PlayerScreenUtil
import kotlin.jvm.JvmStatic

internal object ComponentLayoutHelper {

    /**
     * 计算满屏播放时，视频两侧的 Margin
     * 非横屏或无法计算时，返回默认值 16
     */
    @JvmStatic
    fun getBaseVideoSizeMarginH(
        context: Context,
        videoSize: IntArray,
        hasCutout: Boolean,
    ): Int {
        // The array must hold exactly width then height. A zero side would make the aspect ratio
        // divide by zero, so 16 is returned instead.
        if (videoSize.size != 2 || videoSize[0] == 0 || videoSize[1] == 0) {
            return 16
        }

        return (TimeUtils.getActivity(context)?.let {
            val sh = PlayerScreenUtil.getAvailableScreenHeight(it)
            if (sh == 0) {
                return 16
            }

            // Only an explicitly requested landscape orientation is measured; any other requested
            // orientation falls through to 16.
            when (it.requestedOrientation) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> {
                    //横屏，直接用可用宽高
                    val sw = PlayerScreenUtil.getAvailableScreenWidth(it)
                    // Example: a 2400x1080 area with a 1920x1080 video gives 2.22 > 1.78, so the
                    // video is scaled to full height with width 1920, and each side gets
                    // (2400-1920)/2 = 240.
                    if (sw * 1f / sh <= videoSize[0] * 1f / videoSize[1]) {
                        //刚好适配或者高过屏高，使用默认 Margin
                        return@let 16
                    }

                    //按高铺满计算
                    val rw: Int = (sh * 1f * videoSize[0] / videoSize[1] + 0.5).toInt()
                    ((sw - rw) / 2f + 0.5f).toInt()
                }
                else -> 16
            }
        } ?: 16)
    }

    @JvmStatic
    fun setMarginHorizontal(view: View?, start: Int, end: Int) {
        if (view == null) {
            return
        }

        // The cast throws if the parent's layout params carry no margins; the top and bottom
        // margins are kept as they were.
        val marginLp = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLp.setMargins(start, marginLp.topMargin, end, marginLp.bottomMargin)
        view.requestLayout()
    }

    @JvmStatic
    fun setMarginVertical(view: View?, top: Int, bottom: Int) {
        if (view == null) {
            return
        }

        val marginLp = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLp.setMargins(marginLp.marginStart, top, marginLp.marginEnd, bottom)
        view.requestLayout()
    }
}
