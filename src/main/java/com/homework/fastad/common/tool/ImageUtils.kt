package com.homework.fastad.common.tool

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Image helpers of the ad views.
 */
object ImageUtils {
    /** shows the bitmap in the view; nothing happens without a view or a live bitmap */
    @JvmStatic
    fun setBitmap(view: ImageView?, bitmap: Bitmap?) {
        if (view == null || bitmap == null || bitmap.isRecycled) return
        view.setImageBitmap(bitmap)
    }

    /** the same, in the form the feed video listeners call (the helper passed first) */
    @JvmStatic
    fun setBitmap(utils: ImageUtils, view: ImageView?, bitmap: Bitmap?) = utils.setBitmap(view, bitmap)
}
