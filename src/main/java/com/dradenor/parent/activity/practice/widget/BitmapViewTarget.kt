/*
 * Shows a delivered bitmap in the wrapped RecyclingImageView, then asks the view to lay itself out
 * again and redraw.
 */
package com.dradenor.parent.activity.practice.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.baidu.homework.common.net.RecyclingImageView
import com.bumptech.glide.e.a.c
import com.bumptech.glide.e.b.d

class BitmapViewTarget(val view: RecyclingImageView) : c<Bitmap>() {

    override fun a(drawable: Drawable?) {
    }

    override fun a(resource: Bitmap, animation: d<in Bitmap>?) {
        view.setImageBitmap(resource)
        // A new bitmap may have a different size, so the view is measured again before it is
        // redrawn.
        view.requestLayout()
        view.invalidate()
    }
}
