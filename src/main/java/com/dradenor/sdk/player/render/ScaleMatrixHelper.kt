/*
 * Builds an android.graphics.Matrix that sizes and places a view-sized drawing area for each video
 * scale mode, using the view and video dimensions. getScaleMatrix picks one helper per scale
 * constant. Each helper resets the caller's matrix, writes its transform into that same object and
 * returns it, or returns null when given null. Scale factors are relative to the view size, and
 * the last scale step of every helper except scaleFitXY pivots on the view centre.
 */
package com.dradenor.sdk.player.render

import android.graphics.Matrix

object ScaleMatrixHelper {
    @JvmStatic
    fun getScaleMatrix(
        matrix: Matrix?,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float,
        @VideoScaleType scaleType: Int
    ): Matrix? {
        // VIDEO_SCALE_DEFAULT, VIDEO_SCALE_FIT_PARENT and any value outside the eight constants
        // all get the same fit-centre transform.
        return when (scaleType) {
            VIDEO_SCALE_DEFAULT -> scaleFitCenter(matrix, viewWidth, viewHeight, videoWidth, videoHeight)       /* 全屏显示 */
            VIDEO_SCALE_16_9    -> scaleW16_H9(matrix, viewWidth, viewHeight, videoWidth, videoHeight)       /* 16:9 不充满屏幕 填充或切除  */
            VIDEO_SCALE_4_3     -> scaleW4_H3(matrix, viewWidth, viewHeight, videoWidth, videoHeight)        /* 4:3  不充满屏幕 填充或切除  */
            VIDEO_SCALE_STRETCH -> scaleFitXY(matrix, viewWidth, viewHeight, videoWidth, videoHeight)        /* 充满屏幕 填充或拉伸 全屏显示 */
            VIDEO_SCALE_ORIGINAL-> scaleOriginal(matrix, viewWidth, viewHeight, videoWidth, videoHeight)    /* 原图显示 */
            VIDEO_SCALE_CENTER_CROP -> scaleCenterCrop(matrix, viewWidth, viewHeight, videoWidth, videoHeight)      /* 填充 全屏显示  切除多余部分*/
            VIDEO_SCALE_FIT_PARENT -> scaleFitCenter(matrix, viewWidth, viewHeight, videoWidth, videoHeight)        /* 全屏显示 */
            VIDEO_SCALE_FIT_X    -> scaleFitX(matrix, viewWidth, viewHeight, videoWidth, videoHeight)        /* 对齐 左右*/
            else -> scaleFitCenter(matrix, viewWidth, viewHeight, videoWidth, videoHeight)
        }
    }

    fun scaleW16_H9(
        matrix: Matrix?,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ): Matrix? {
        if (matrix == null) return null
        matrix.reset()
        val xScale: Float
        val yScale: Float
        // Example: a 1080x1920 view is taller than 16:9 (1920 > 607.5), so it keeps full width and
        // yScale = 607.5 / 1920 ≈ 0.316; a 2000x1000 view takes the else branch, with xScale =
        // 1777.8 / 2000 ≈ 0.889.
        if (viewHeight > viewWidth / 16 * 9) {
            xScale = 1.0f
            yScale = viewWidth / (16f / 9f) / viewHeight
        } else {
            // View is wider than 16:9, so height is kept and width shrinks; scaling is
            // about the view centre.
            xScale = viewHeight * (16f / 9f) / viewWidth
            yScale = 1f
        }
        matrix.postScale(xScale, yScale, viewWidth / 2f, viewHeight / 2f)
        return matrix
    }


    /***
     * 4:3  不充满屏幕 填充或切除
     *
     * @param viewWidth  控件宽度
     * @param viewHeight 控件高度
     */
    fun scaleW4_H3(
        matrix: Matrix?,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ): Matrix? {
        if (matrix == null) return null
        matrix.reset()
        val xScale: Float
        val yScale: Float
        // Example: in a 1200x600 view, 600 is not above 900, so the height stays and xScale = 800
        // / 1200 ≈ 0.667.
        if (viewHeight > viewWidth / 4 * 3) {
            /** 控件比 4:3 更高，宽度不变，缩小高度 */
            xScale = 1.0f
            yScale = viewWidth / (4f / 3f) / viewHeight
        } else {
            /** 高度不变，计算宽度的缩放 */
            xScale = viewHeight * (4f / 3f) / viewWidth
            yScale = 1f
        }
        matrix.postScale(xScale, yScale, viewWidth / 2f, viewHeight / 2f)
        return matrix
    }

    fun scaleFitXY(
        matrix: Matrix?,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ): Matrix? {
        if (matrix == null) return null
        matrix.reset()
        val wRatio = 1f
        val hRatio = 1f
        // A 1 by 1 scale leaves the identity, so the area fills the view whatever the video's
        // shape.
        matrix.setScale(wRatio, hRatio)
        return matrix
    }

    fun scaleOriginal(
        matrix: Matrix?,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ): Matrix? {
        if (matrix == null) return null
        matrix.reset()
        // Resizes the view-sized area to the video's own pixel size: a 640x360 video in a 1000x500
        // view gives 0.64 by 0.72.
        val xScale = videoWidth / viewWidth
        val yScale = videoHeight / viewHeight
        matrix.postScale(xScale, yScale, viewWidth / 2f, viewHeight / 2f)
        return matrix
    }

    fun scaleFitCenter(
        matrix: Matrix?,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ): Matrix? {
        if (matrix == null) return null
        matrix.reset()
        val scale: Float
        scale = when {
            // When the video is larger or smaller than the view on both axes, the tighter ratio
            // wins. Otherwise the factor comes from the side that exceeds the view.
            videoWidth >= viewWidth && videoHeight >= viewHeight || videoWidth < viewWidth && videoHeight < viewHeight -> Math.min(
                viewWidth / videoWidth,
                viewHeight / videoHeight
            )
            videoWidth >= viewWidth && videoHeight < viewHeight -> viewWidth / videoWidth
            videoWidth < viewWidth && videoHeight >= viewHeight -> viewHeight / videoHeight
            else -> return matrix
        }
        /*先设定位置*/
        val translateX = (viewWidth - videoWidth) / 2f
        val translateY = (viewHeight - videoHeight) / 2f
        // The steps compose in this order: a point is scaled by video size over view size, shifted
        // to centre the video, then scaled uniformly about the view centre. For example, a
        // 1920x1080 video in a 1000x500 view gives scale 0.463 and an 889x500 area from x 55.6 to
        // 944.4.
        matrix.preTranslate(translateX, translateY)
        /*再设定缩放比*/
        val px = videoWidth / viewWidth
        val py = videoHeight / viewHeight
        matrix.preScale(px, py)
        /*最后设定缩放基点*/
        matrix.postScale(scale, scale, viewWidth * 0.5f, viewHeight * 0.5f)
        return matrix
    }

    fun scaleCenterCrop(
        matrix: Matrix?,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ): Matrix? {
        if (matrix == null) return null
        matrix.reset()
        val scaleX = 1f
        val scaleY = 1f
        /*按照video的宽高比例计算缩放*/
        val viewRatio: Float = viewWidth / viewHeight
        val videoRatio: Float = videoWidth / videoHeight
        var mScaleX = scaleX
        var mScaleY = scaleY
        // Example: a 1000x500 view (ratio 2) with a 1280x720 video (ratio 1.778) gives mScaleY =
        // 1.125, so the area's aspect becomes 1.778 and it overflows vertically. A narrower view
        // widens it by videoRatio / viewRatio instead.
        if (viewRatio > videoRatio) {
            mScaleY = videoHeight / videoWidth * viewRatio
        } else {
            mScaleX = videoRatio / viewRatio
        }
        matrix.setScale(mScaleX, mScaleY, viewWidth / 2f, viewHeight / 2f)
        return matrix
    }

    /***
     * 宽度充满控件，高度按视频比例缩放
     */
    fun scaleFitX(
        matrix: Matrix?,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ): Matrix? {
        if (matrix == null) return null
        matrix.reset()
        val wRatio = 1f
        val viewRatio: Float = viewWidth / viewHeight
        // hRatio equals viewRatio / videoRatio, so a square video in a 1000x500 view gives 2 and
        // overflows the view vertically.
        val hRatio = videoHeight / videoWidth * viewRatio
        matrix.setScale(wRatio, hRatio, viewWidth / 2f, viewHeight / 2f)
        return matrix
    }
}
