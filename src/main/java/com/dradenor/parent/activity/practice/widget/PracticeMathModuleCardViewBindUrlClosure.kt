/*
 * Glide target that shows a loaded Bitmap in the wrapped RecyclingImageView, or shows the
 * placeholder when the load is cleared.
 */
package com.dradenor.parent.activity.practice.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.baidu.homework.common.net.RecyclingImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class PracticeMathModuleCardViewBindUrlClosure(private val imageView: RecyclingImageView) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // After the bitmap is set, layout is requested and the view redrawn, since the new
        // bitmap's size can differ from what was shown.
        imageView.setImageBitmap(resource)
        imageView.requestLayout()
        imageView.invalidate()
    }
}
