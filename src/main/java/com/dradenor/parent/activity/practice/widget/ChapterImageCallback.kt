/*
 * Image-load target that shows the placeholder in the given RecyclingImageView when the load is
 * cleared and sets the loaded bitmap when it is ready.
 */
package com.dradenor.parent.activity.practice.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.baidu.homework.common.net.RecyclingImageView
import target.ItemAnimationHelper
import transition.DataSource

class ChapterImageCallback(private val view:RecyclingImageView):ItemAnimationHelper(){
    override fun onLoadCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Any?, transition: DataSource?) {
        // A non-Bitmap resource makes this cast throw; null passes through.
        val result=resource as Bitmap?
        view.setImageBitmap(result)
        view.requestLayout()
        view.invalidate()
    }
}
