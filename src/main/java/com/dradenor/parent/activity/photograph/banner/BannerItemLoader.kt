/*
 * Inflates one banner page layout and binds the image of the entry at the given position into it.
 * The content argument is not used.
 */
package com.dradenor.parent.activity.photograph.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.ui.banner.imageLoader.BaseLoader

class BannerItemLoader(
    private val context: Context,
    private val itemList: List<ParentActivityActentrance.BListItem.ValueItem>
) : BaseLoader() {

    override fun createView(parent: ViewGroup, viewType: Int): View {
        // Passing false keeps the inflated view detached, with the parent used only for its layout
        // parameters.
        return LayoutInflater.from(context).inflate(R.layout.layout_photograph_banner_item, parent, false)
    }

    override fun display(targetView: View, content: Any, position: Int) {
        // A position past the end of the list returns early and leaves the view unbound.
        val model = itemList.getOrNull(position) ?: return
        targetView.apply {
            val imageView = findViewById<RecyclingImageView>(R.id.iv_img)
            try {
                imageView.bind(model.image)
            } catch (e: Exception) {
                // Runs only when the one-argument bind throws, and retries with two zero
                // arguments.
                imageView.bind(model.image, 0, 0)
            }
        }
    }
}
