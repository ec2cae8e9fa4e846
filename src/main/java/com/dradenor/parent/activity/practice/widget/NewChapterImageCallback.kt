/*
 * Glide target that puts the loaded bitmap into the given RecyclingImageView and swaps in the
 * placeholder when Glide clears the load.
 */
package com.dradenor.parent.activity.practice.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.baidu.homework.common.net.RecyclingImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class NewChapterImageCallback(private val view:RecyclingImageView):CustomTarget<Bitmap>(){
    /**
     * Replacing the image drops the view's hold on the bitmap, which Glide may reuse after
     * clearing.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.setImageBitmap(resource)
        view.requestLayout()
        view.invalidate()
    }
}
