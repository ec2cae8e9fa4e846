/*
 * Puts a banner model into the image view from BaseLoader. An Int is set as a drawable resource,
 * and a String goes to bind. Any other type leaves the view's current image unchanged.
 */
package com.dradenor.parent.ui.banner.imageLoader

import android.view.View

import com.baidu.homework.common.net.RecyclingImageView

/**
 *  banner  默认加载器
 */
class DefaultLoader : BaseLoader() {
    override fun display(targetView: View, content: Any, position: Int) {
        // The cast holds only for views made by BaseLoader.createView.
        val bannerView = targetView as RecyclingImageView
        //TODO 暂不支持动态图
        when (content) {
            is Int -> {
                bannerView.setImageResource(content)
            }
            is String -> {
                //显示网络图片
                bannerView.bind(content)
            }
        }
    }
}
