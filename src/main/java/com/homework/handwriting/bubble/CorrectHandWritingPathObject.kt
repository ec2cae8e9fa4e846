/*
 * Holds the shared drawing constants for handwriting bubbles and picks the bubble that the guide
 * points at. Each point array starts with a two-value point, followed by rows of six values. The
 * size limits are converted from dp to pixels when the object is first used. getCenterBubble reads
 * a bubble's clickable flag, score and bounds, and writes only its guide field.
 */
package com.homework.handwriting.bubble

import android.graphics.Color
import com.baidu.homework.common.ui.util.DensityUtils
import kotlin.math.pow

object CorrectHandWritingPathObject {

    val bigPathPoints = arrayOf(
        floatArrayOf(566.09f, 180.07f),
        floatArrayOf(671.69f, -22.11f, 1737.91f, -22.11f, 1989.1f, 228.46f),
        floatArrayOf(2240.29f, 479.03f, 1903.38f, 866.00f, 1022.19f, 866.00f),
        floatArrayOf(-282.18f, 866.00f, -37.93f, 55.73f, 286.81f, 165.91f)
    )

    val smallPathPoints = arrayOf(
        floatArrayOf(318.66f, 172.92f),
        floatArrayOf(451.67f, -32.39f, 892.13f, -7.23f, 1036.45f, 251.29f),
        floatArrayOf(1180.77f, 509.80f, 1036.45f, 1005.00f, 566.20f, 1005.00f),
        floatArrayOf(-42.18f, 1005.00f, -67.00f, 231.38f, 167.02f, 152.12f)
    )

    /**
     * 对钩通用色值
     */
    val rightColor = Color.parseColor("#00CB68")
    /**
     * DensityUtils turns these into pixel values, so they follow the screen density at the time
     * the object is first accessed.
     */
    val rightMinWidth = DensityUtils.dpToPx(16.5f)
    val rightMinHeight = DensityUtils.dpToPx(15f)
    val redFlowerMinHeight = DensityUtils.dpToPx(16F)    //限制识别到的红花最小高度
    val selectStrokeWidth = DensityUtils.dpToPx(1f)

    /**
     * 对钩形状
     */
    val rightPathPoint = arrayOf(
        floatArrayOf(3f, 19f),
        floatArrayOf(4f, 21f, 6f, 26f, 12f, 26f),
        floatArrayOf(18f, 26f, 33f, 11f, 43f, 3f)
    )

    /**
     * Picks the clickable bubble with score 2 whose rect centre is nearest the image centre, by
     * squared distance. Ties go to the later bubble because the test is less-or-equal.
     */
    fun getCenterBubble(
        bubbleList: List<CorrectBubble>,
        imgWidth: Int,
        imgHeight: Int
    ): CorrectBubble {
        // If no bubble is clickable with score 2, this new CorrectBubble is the one marked and
        // returned, so the caller always gets a non-null bubble.
        var center: CorrectBubble = CorrectBubble()
        var distance = Double.MAX_VALUE
        for (bubble in bubbleList) {
            if (bubble.clickable && bubble.score == 2) {
                val bubbleX = bubble.bounds.centerX()
                val bubbleY = bubble.bounds.centerY()
                // Example: a 1000 by 800 image has its centre at (500, 400), so a bubble centred
                // at (520, 380) scores 20² + 20² = 800.
                val bubbleDistance =
                    (bubbleX.toDouble() - (imgWidth / 2f).toDouble()).pow(2.0) + (bubbleY.toDouble() - imgHeight / 2.0)
                        .pow(2.0)
                if (bubbleDistance <= distance) {
                    distance = bubbleDistance
                    center = bubble
                }
            }
        }
        // The mark is written on the bubble object itself, so any list holding that bubble sees
        // it.
        center.guide = 1
        return center
    }
}
