/*
 * Toggles the selection of a wrong-book preview row and keeps the activity's select-all button in
 * step. The preview model's pageIndex serves as a running count of selected rows: each click adds
 * or removes one, and the button shows all selected once that count equals the number of items.
 */
package app.wrong.listeners

import android.view.View
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.wrong.WrongBookAddPreviewActivity
import com.dradenor.parent.activity.wrong.WrongBookAddPreviewAdapter
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel

class WrongBookPreviewClickListener(private val item: WrongBookFuseDetailModel, private val holder: WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder, private val adapter: WrongBookAddPreviewAdapter, position: Int) : View.OnClickListener {
    private val position = position
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(item, holder, adapter, position, v), null, WrongBookAddPreviewAdapter.changeQuickRedirect, true, 27300, arrayOf(WrongBookFuseDetailModel::class.java, WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder::class.java, WrongBookAddPreviewAdapter::class.java, Int::class.javaPrimitiveType, View::class.java), Void.TYPE).isSupported) return
        val expItem: CalreVanResult.ExpAreasItem? = item.expItem
        // Flips the flag in place and repaints the row's background before any count update, so
        // the row changes even if no activity is attached.
        expItem?.selected = !item.expItem?.selected!!
        holder.updateBackground(item)
        // Without a preview activity the toggle stays purely visual and no count changes.
        val activity = adapter.previewActivity ?: return
        if (!PatchProxy.proxy(arrayOf(position, item), activity, WrongBookAddPreviewActivity.changeQuickRedirect, false, 27277, arrayOf(Int::class.javaPrimitiveType, WrongBookFuseDetailModel::class.java), Void.TYPE).isSupported) {
            val expItem1: CalreVanResult.ExpAreasItem? = item.expItem
            // Each select adds one and each deselect subtracts one, so the count stays right only
            // if every toggle passes through here.
            if (expItem1 != null && expItem1.selected) {
                if (activity.previewModel != null) {
                    val model = activity.previewModel
                    val pageIndex: Int? = model?.pageIndex
                    model?.pageIndex = pageIndex?.plus(1)
                }
            } else {
                if (activity.previewModel != null) {
                    val model2 = activity.previewModel
                    val pageIndex2: Int? = model2?.pageIndex
                    model2?.pageIndex = pageIndex2?.minus(1)
                }
            }
            val model3 = activity.previewModel
            val pageIndex3: Int? = model3?.pageIndex
            var size: Int? = null
            val model4 = activity.previewModel
            if (model4 != null) {
                val items = model4.items
                if (items != null) {
                    size = items.size
                }
            }
            // For example, with 3 items and 2 selected, selecting the third makes the count 3,
            // which equals the size, so the button is given true. Without a preview model, both
            // values are null and compare equal.
            activity.updateSelectAllButton(pageIndex3 == size)
        }
    }
}
