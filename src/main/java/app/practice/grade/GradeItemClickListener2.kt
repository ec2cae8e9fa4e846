/*
 * Handles a tap on the sub grade list of the second grade picker. Taps are ignored while the
 * selected grade's summary is "0". Otherwise, a tap on a different sub grade selects it,
 * highlights it and refills the leaf list with its children. The earlier leaf is kept when a child
 * has the same title, and the first child is used when none does.
 */
package app.practice.grade

import android.view.View
import android.widget.AdapterView
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData.PracticeDialogTitleInfo
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog2

/**
 * Sub grade item click handler for [SelectGradeDialog2].
 */
class GradeItemClickListener2(private val dialog: SelectGradeDialog2) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // When a Robust patch handles the call, the patch replaces everything below.
        if (PatchProxy.proxy(arrayOf(dialog, parent, view, position, id), null, SelectGradeDialog2.changeQuickRedirect, true, 22694, arrayOf(SelectGradeDialog2::class.java, AdapterView::class.java, View::class.java, Integer.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        val leafGradeAdapter = dialog.leafGradeAdapter
        val subGradeAdapter = dialog.subGradeAdapter
        // The selected grade is dereferenced with !!, so this listener must only receive taps
        // after a grade has been chosen.
        if (this.dialog.selectedGrade!!.summary != "0") {
            val categoryItemInfo = subGradeAdapter.getEntryAt(position)
            val selectedSubGrade = dialog.selectedSubGrade
            // A null entry from the adapter, or a tap on the current sub grade, leaves the
            // selection unchanged.
            if (categoryItemInfo != null && (selectedSubGrade == null || categoryItemInfo.id != selectedSubGrade.id)) {
                this.dialog.selectedSubGrade = categoryItemInfo
                subGradeAdapter.selectedItem = categoryItemInfo
                subGradeAdapter.notifyDataSetChanged()
                val leafItems = categoryItemInfo.children
                val size = leafItems.size
                var leafItem: PracticeDialogTitleInfo? = null
                for (i in 0 until size) {
                    val item = leafItems[i]
                    val title = item.title
                    val selectedLeafGrade = dialog.selectedLeafGrade
                    // When no leaf has been selected yet, the title is compared with null, so only
                    // a child whose title is null would match.
                    if (title == (if (selectedLeafGrade == null) null else selectedLeafGrade.title)) {
                        leafItem = item
                        break
                    }
                }
                // Fall back to the first leaf when the previous selection is not in this sub grade
                if (leafItem == null && !leafItems.isEmpty()) {
                    leafItem = leafItems[0]
                }
                // For a sub grade with no children, leafItem is still null here, so the dialog's
                // leaf selection is cleared.
                this.dialog.selectedLeafGrade = leafItem
                // The summary falls back to "0" if the selected grade has become null.
                leafGradeAdapter.updateItems(leafItems, leafItem, this.dialog.selectedGrade?.summary ?: "0")
                leafGradeAdapter.notifyDataSetChanged()
            }
        }
    }
}
