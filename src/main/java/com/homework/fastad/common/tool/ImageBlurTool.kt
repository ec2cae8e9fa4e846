package com.homework.fastad.common.tool

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Blurs an ad image for the background behind it: the image is shrunk and drawn large again, so
 * that only its colours remain.
 */
object ImageBlurTool {
    private const val SCALE = 16

    /**
     * [onFail] runs when there is no bitmap to blur (the view then gets the caller's fallback).
     */
    @JvmStatic
    @JvmOverloads
    fun setBlurredImage(view: ImageView?, bitmap: Bitmap?, onFail: (() -> Unit)? = null) {
        if (view == null) return
        if (bitmap == null || bitmap.isRecycled) {
            onFail?.invoke()
            return
        }
        val small = Bitmap.createScaledBitmap(
            bitmap,
            maxOf(1, bitmap.width / SCALE),
            maxOf(1, bitmap.height / SCALE),
            true
        )
        view.setImageBitmap(Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true))
    }
}
