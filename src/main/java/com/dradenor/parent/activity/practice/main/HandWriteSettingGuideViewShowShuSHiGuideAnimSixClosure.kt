/*
 * Sizes, places and starts the sixth vertical-arithmetic guide animation once its Lottie
 * composition has loaded; a null composition does nothing. It sets up guideView's
 * mShuShiGuideAnimSix, swaps in one listener that is handed this closure, then posts the layout
 * work. The posted block scales the view from the grid cell in mShuShiItem2.rectF and guideView's
 * wordWith, then makes it visible and plays it.
 */
package com.dradenor.parent.activity.practice.main

import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.lottie.LottieComposition
import com.baidu.homework.common.ui.util.DensityUtils

/**
 * Passed as a (LottieComposition?) -> Unit callback; guideView stays internal so the listener it
 * builds can reach the guide view.
 */
internal class HandWriteSettingGuideViewShowShuSHiGuideAnimSixClosure(
    internal val guideView: HandWriteSettingGuideView,
    private val imageAssetsFolder: String
) : (LottieComposition?) -> Unit {
    override fun invoke(composition: LottieComposition?) {
        composition?.apply {
            with(guideView) {
                mShuShiGuideAnimSix.useHardwareAcceleration(true)
                mShuShiGuideAnimSix.repeatCount = 0
                mShuShiGuideAnimSix.setComposition(this@apply)
                mShuShiGuideAnimSix.setImageAssetsFolder(imageAssetsFolder)
                // Clearing first means a repeat call leaves one listener attached, not one per
                // call.
                mShuShiGuideAnimSix.removeAllAnimatorListeners()
                mShuShiGuideAnimSix.addAnimatorListener(
                    HandWriteSettingGuideViewShowShuSHiGuideAnimSixClosure1x1(this@HandWriteSettingGuideViewShowShuSHiGuideAnimSixClosure)
                )
                // Deferring the work makes width and height below the view's laid-out size, not
                // values read during this call.
                mShuShiGuideAnimSix.post {
                    // With no cell rect the size and margins stay as they are, but the view is
                    // still shown and played.
                    mShuShiItem2.rectF?.apply {
                        val x = centerX()
                        val y = centerY()
                        val params = mShuShiGuideAnimSix.layoutParams as ConstraintLayout.LayoutParams
                        val width = mShuShiGuideAnimSix.width
                        val height = mShuShiGuideAnimSix.height
                        /**高度规定为格子高度的1.2倍*/
                        val offset = (bottom - top) * 1.2
                        /** 按高度缩放的比例 */
                        val scale = offset / height
                        var realHeight = height * scale
                        /**根据View的高度计算View的宽度 */
                        var realWidth = width * scale
                        val maxWidth = (right - left) * 1.2 * 0.8
                        // Example: cell 100x100, view 300x200 gives offset 120, scale 0.6, size
                        // 180x120 and maxWidth 96; a wordWith of 200 gives 120 > 96, so biLi is
                        // 0.48 and the size becomes 144x96.
                        if (wordWith * scale > maxWidth) {
                            /**根据高度1.2倍的比例计算宽度超过格子宽度0.8的倍数，则效果不好 */
                            /** 宽度比例 */
                            val biLi = maxWidth / wordWith
                            realHeight = height * biLi
                            realWidth = width * biLi
                        }
                        params.height = realHeight.toInt()
                        params.width = realWidth.toInt()
                        // The left margin centres the scaled width on the cell. The top margin
                        // uses offset, not realHeight, so it is 48dp below half a guide height
                        // above the cell centre even when the width cap shrank the view.
                        params.setMargins(
                            (x - realWidth / 2.0).toInt(),
                            (y - offset / 2.0).toInt() + DensityUtils.dp2px(48),
                            0,
                            0
                        )
                        mShuShiGuideAnimSix.layoutParams = params
                    }
                    mShuShiGuideAnimSix.visibility = View.VISIBLE
                    // Skipping playAnimation while running keeps an animation already in progress
                    // from restarting.
                    if (!mShuShiGuideAnimSix.isAnimating) {
                        mShuShiGuideAnimSix.playAnimation()
                    }
                }
            }
        }
    }
}
