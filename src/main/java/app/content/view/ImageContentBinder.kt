/*
 * Fills a RecyclingImageView from a content value: an Int is used as an image resource id and a
 * String is passed to the view's bind, unless a patch reported by PatchProxy handles the call
 * first.
 */
package app.content.view

import android.view.View
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 图片绑定器
 */
class ImageContentBinder : ImageViewFactory() {

    override fun bindView(targetView: View, position: Int, content: Any) {
        if (PatchProxy.proxy(arrayOf<Any>(targetView, content, position), this, changeQuickRedirect, false, 29705, arrayOf<Class<*>>(View::class.java, Any::class.java, Integer.TYPE), Void.TYPE).isSupported) return
        val imageView = targetView as RecyclingImageView
        // Content of any other type leaves the view unchanged.
        if (content is Int) {
            imageView.setImageResource(content)
        } else if (content is String) {
            imageView.bind(content)
        }
    }

    companion object{ @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null }
}
