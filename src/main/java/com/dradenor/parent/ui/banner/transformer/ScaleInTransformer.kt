/*
 * Scales ViewPager2 banner pages so the centred page is full size and its neighbours shrink toward
 * SCALE_MAX. The pivot moves so that each shrunken page stays against the centred one. ViewPager2
 * calls transformPage for each attached page, passing that page's offset from the current item. If
 * PatchProxy reports the call as supported, nothing changes; otherwise elevation, pivot and scale
 * follow from the offset.
 */
package com.dradenor.parent.ui.banner.transformer

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.viewpager2.widget.ViewPager2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.abs

/**
 * 从大变小的切换动画
 *
 */
class ScaleInTransformer @JvmOverloads constructor(
): ViewPager2.PageTransformer {

    /**
     * The annotation matches the use of View.elevation, which only exists from API 21.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun transformPage(view: View, position: Float) {
        val proxy = PatchProxy.proxy(
            arrayOf(view, position),
            this,
            changeQuickRedirect,
            false,
            29714,
            arrayOf(View::class.java, Float::class.javaPrimitiveType),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        // The centred page (offset 0) gets the highest elevation, so it draws above the pages
        // beside it.
        view.elevation = -abs(position)

        // 分别设置X,Y方向的缩放中心
        val pageWidth = view.width
        view.pivotY = (view.height / 2).toFloat()
        view.pivotX = (pageWidth / 2).toFloat()

        //We use formula to compute SCALE_MAX + (1 - SCALE_MAX) * (1 - abs(position))
        if (position < -1) {
            // Beyond -1 the page keeps the values it has at exactly -1: full shrink, with the
            // pivot on its right edge.
            view.scaleX = SCALE_MAX
            view.scaleY = SCALE_MAX
            view.pivotX = pageWidth.toFloat()
        } else if (position <= 1) {
            if (position < 0) {
                // For a left-hand page at position -0.5, the scale is 0.85 + 0.15 * 0.5 = 0.925
                // and pivotX is 0.75 of the width. The page shrinks toward its right edge, next to
                // the centre page.
                val scaleFactor = SCALE_MAX + (1 - SCALE_MAX) * (1 + position)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.pivotX = pageWidth * (0.5f + 0.5f * (-position))
            } else {
                val scaleFactor = SCALE_MAX + (1 - SCALE_MAX) * (1 - position)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // For position 0.5, pivotX is 0.25 of the width; at 1 it reaches the left edge,
                // matching the branch for positions beyond 1.
                view.pivotX = pageWidth * (0.5f * (1 - position))
            }
        } else {
            view.pivotX = 0f
            view.scaleX = SCALE_MAX
            view.scaleY = SCALE_MAX
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        //缩放最小时的比例
        private const val SCALE_MAX = 0.85f
    }
}
