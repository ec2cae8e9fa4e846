/*
 * Supplies ImageViewFactory with views for a list of entrance items. Each view is inflated from
 * parent_entrance_item, and bindView uses viewType as an index into itemList. When that index has
 * no item, the view is left unbound.
 */
package parent.entrance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.content.view.ImageViewFactory
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import util.ListUtils

class EntranceAdapter(val context: Context?, val itemList: List<ParentActivityActentrance.BListItem.ValueItem>) :
    ImageViewFactory() {

    override fun createView(viewType: Int, parent: ViewGroup?): View {
        // The layout is inflated without attaching it to parent, so the returned view is the
        // layout's own root.
        return LayoutInflater.from(context).inflate(R.layout.parent_entrance_item, parent, false)
    }

    override fun bindView(targetView: View, viewType: Int, content: Any) {
        ListUtils.getOrNull(viewType, itemList)?.let {
            val iv = targetView.findViewById<RecyclingImageView>(R.id.item_img)
            try {
                iv.bind(it.image)
            } catch (e: Exception) {
                // If the one-argument bind throws, the image is bound again through the
                // three-argument overload with both extra arguments set to 0.
                iv.bind(it.image, 0,0)
            }
        }
    }
}
