package com.homework.fastad.common.tool

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Blurs an ad image for the background behind it: the image is shrunk and drawn large again, so
 * that only its colours remain.
 */
object ImageBlurTool {
    private const val SCALE = 16

    @JvmStatic
    fun setBlurredImage(view: ImageView?, bitmap: Bitmap?) {
        if (view == null || bitmap == null || bitmap.isRecycled) return
        val small = Bitmap.createScaledBitmap(
            bitmap,
            maxOf(1, bitmap.width / SCALE),
            maxOf(1, bitmap.height / SCALE),
            true
        )
        view.setImageBitmap(Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true))
    }
}
