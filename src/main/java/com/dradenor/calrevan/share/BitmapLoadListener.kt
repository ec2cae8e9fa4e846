/*
 * Glide listener that stores each successfully loaded bitmap in ShareNewActivity.shareBitmap; a
 * failed load leaves that field unchanged.
 */
package com.dradenor.calrevan.share

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BitmapLoadListener: RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide handle the failure as usual on the target.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        ShareNewActivity.shareBitmap = resource
        // Returning false keeps Glide's normal delivery of the bitmap to the target after it has
        // been stored.
        return false
    }

}
