/*
 * Contract for banner page loaders: create a page view, fill it with a model, and give its view
 * type.
 */
package com.dradenor.parent.ui.banner.imageLoader

import android.view.View
import android.view.ViewGroup

/**
 *  banner  图片加载器
 */
interface ILoader<T : View> {
    fun createView(parent: ViewGroup, viewType: Int): T
    fun display(targetView: T, content: Any, position: Int)
    fun getItemViewType(position: Int): Int
}
