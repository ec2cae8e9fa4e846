package com.dradenor.sdk.player.render

import android.graphics.Bitmap
import android.view.View
import com.dradenor.sdk.player.player.AbstractPlayer

/**
 * Render target for a player. Implementations size, scale and rotate the video view using the
 * VideoScaleType constants.
 */
interface IRenderView {

    /**
     * Attach a player to this target.
     * @param player A player extends AbstractPlayer.
     */
    fun attachToPlayer(player: AbstractPlayer)

    fun getView(): View

    /**
     * Video pixel size, used with the view size to build the scale matrix.
     */
    fun setVideoSize(videoWidth: Int, videoHeight: Int)

    /**
     * Set video render scale type.
     * @param scaleType can be all constants of below:
     * [VIDEO_SCALE_DEFAULT],
     * [VIDEO_SCALE_16_9],
     * [VIDEO_SCALE_4_3],
     * [VIDEO_SCALE_STRETCH],
     * [VIDEO_SCALE_ORIGINAL],
     * [VIDEO_SCALE_CENTER_CROP]
     * [VIDEO_SCALE_FIT_PARENT]
     * [VIDEO_SCALE_FIT_X]
     */
    fun setScaleType(@VideoScaleType scaleType: Int)

    /**
     * Set video render clockwise rotation.
     *
     * @param degree rotation in degrees
     */
    fun setVideoRotation(degree: Int)


    fun release()

    /**
     * Returns null when no frame can be captured.
     */
    fun doScreenShot(): Bitmap?
    fun doVisibleAreaScreenShot(): Bitmap?
}
