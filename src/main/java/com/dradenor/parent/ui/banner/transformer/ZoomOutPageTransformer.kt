package com.dradenor.parent.ui.banner.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.abs

/**
 * 从小变大的切换动画
 *
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val proxy = PatchProxy.proxy(
            arrayOf(view, position),
            this,
            changeQuickRedirect,
            false,
            29715,
            arrayOf(View::class.java, Float::class.javaPrimitiveType),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        // Width and height are read before scaling, so the margins are worked out from the
        // unscaled size.
        val pageWidth = view.width
        val pageHeight = view.height

        //We use formula to compute max(MIN_SCALE, 1 - abs(position))
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.alpha = 0f
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            val scaleFactor = Math.max(MIN_SCALE, 1 - abs(position))
            // Example: a scaleFactor of 0.85 on a 1000 px high page gives 75 px.
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            if (position < 0) {
                // Pages shrink toward the centre and are then shifted back by half the vertical
                // margin, so neighbours keep a steady gap.
                view.translationX = horzMargin - vertMargin / 2
            } else {
                view.translationX = horzMargin + vertMargin / 2
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor

            // Fade the page relative to its size.
            view.alpha = MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA)
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.alpha = 0f
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * It also sets the alpha floor, because any abs(position) of 0.15 or more gives this
         * scale.
         */
        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.5f
    }
}
