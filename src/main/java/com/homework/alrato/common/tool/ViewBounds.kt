/*
 * Returns a view's screen rectangle as [left, top, right, bottom] in pixels, or the whole display
 * from the origin when there is no view, when a flow ad renders a full-screen slot type, or when
 * measuring throws.
 */
package com.homework.alrato.common.tool

import android.view.View
import adconfig.AdType
import com.homework.fastad.model.CodePos
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import dimenUtils.DensityUtils

/**
 * 对边界做处理
 */
object ViewBounds {
    fun getViewBounds(view: View?, pos: CodePos?, adType: AdType): Array<Int> {
        val result = PatchProxy.proxy(arrayOf(view, pos, adType), this, changeQuickRedirect, false, 2935, arrayOf<Class<*>>(View::class.java, CodePos::class.java, AdType::class.java), Array<Int>::class.java)
        if (result.isSupported) {
            return result.result as Array<Int>
        }
        // Without a view there is nothing to measure, so the full display is returned.
        if (view == null) {
            return arrayOf(
                    0, 0,
                    DensityUtils.getDisplayMetrics().widthPixels,
                    DensityUtils.getDisplayMetrics().heightPixels
            )
        }
        try {
            if (pos != null) {
                if (pos.renderType == 3 && adType == AdType.FLOW && (pos.originAdType == AdType.SPLASH.adType || pos.originAdType == AdType.INTERSTITIAL.adType || pos.originAdType == AdType.REWARD.adType)) {
                    // 这种情况下 计算的最大的范围
                    return arrayOf(
                            0, 0,
                            DensityUtils.getDisplayMetrics().widthPixels,
                            DensityUtils.getDisplayMetrics().heightPixels
                    )
                }
            }
            val l = IntArray(2)
            view.getLocationOnScreen(l)
            // Example: a view at screen position (100, 400) that is 300 by 200 gives [100, 400,
            // 400, 600].
            val width = view.width
            val height = view.height
            return arrayOf(
                    l[0],
                    l[1],
                    width + l[0],
                    height + l[1]
            )
        } catch (e: Exception) {
            // After a failure the method continues to the full-display fallback below.
            e.printStackTrace()
        }
        return arrayOf(
                0, 0,
                DensityUtils.getDisplayMetrics().widthPixels,
               DensityUtils.getDisplayMetrics().heightPixels
        )
    }

    /**
     * The slot PatchProxy consults before the body of getViewBounds runs.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
