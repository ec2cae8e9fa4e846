/*
 * ViewPager page transformer that shrinks pages toward zero as they slide away from the center.
 * The scaling pivot moves toward the edge that faces the center page.
 */
package com.dradenor.parent.widget

import android.annotation.SuppressLint
import android.view.View
import androidx.viewpager.widget.ViewPager

class ScaleInTransformer : ViewPager.PageTransformer {

    @SuppressLint("NewApi")
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        view.pivotX = pageWidth / 2f
        view.pivotY = pageHeight / 2f

        when {
            position < -1 -> // [-Infinity,-1)
                // This page is way off-screen to the left.
            {
                view.scaleX = 0f
                view.scaleY = 0f
                view.pivotX = pageWidth.toFloat()
            }

            // The scale is 1 minus the distance from the center. At position -0.5 the page scales
            // to 0.5 with its pivot at 75% of its width. At 0.5 it scales to 0.5 with its pivot at
            // 25%. At 0 it is full size, pivoted at the middle.
            position <= 1 -> {
                // Modify the default slide transition to shrink the page as well

                if (position < 0) {
                    val scaleFactor = 0 + (1 - 0) * (1 + position)
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                    view.pivotX = pageWidth * (0.5f + -position * 0.5f)
                } else {
                    val scaleFactor = 0 + (1 - 0) * (1 - position)
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                    view.pivotX = pageWidth * (0.5f * (1 - position))
                }
            }
            else ->      // This page is way off-screen to the right.
            {
                view.pivotX = 0f
                view.scaleX = 0f
                view.scaleY = 0f
            }
        }
    }
}
