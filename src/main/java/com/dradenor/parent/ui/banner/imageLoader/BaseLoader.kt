/*
 * Builds the image view that every default banner page uses. The view fills its parent, and FIT_XY
 * stretches the image to that size without keeping its aspect ratio.
 */
package com.dradenor.parent.ui.banner.imageLoader

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.baidu.homework.common.net.RecyclingImageView

abstract class BaseLoader : ILoader<View> {

    override fun createView(parent: ViewGroup, viewType: Int): View {
        val imageView = RecyclingImageView(parent.context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    /**
     * 暂不处理多样式
     */
    override fun getItemViewType(position: Int): Int {
        // A single type means any recycled page view can show any item.
        return 0
    }
}
