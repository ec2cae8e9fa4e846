/*
 * Handles a tap on the leaf grade list of the second grade picker. Unless the selected grade's
 * summary is "0", tapping a leaf other than the current one stores it as the selected leaf in both
 * the dialog and the adapter, then redraws the list. No other level is touched.
 */
package app.practice.grade

import android.view.View
import android.widget.AdapterView
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog2

class GradeSubjectClickListener(private val dialog: SelectGradeDialog2) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // When a Robust patch handles the call, it replaces the body below.
        if (PatchProxy.proxy(
                arrayOf(dialog, parent, view, position, id),
                null,
                SelectGradeDialog2.changeQuickRedirect,
                true,
                22695,
                arrayOf(
                    SelectGradeDialog2::class.java,
                    AdapterView::class.java,
                    View::class.java,
                    Integer.TYPE,
                    java.lang.Long.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val localLeafGradeAdapter = dialog.leafGradeAdapter
        // The selected grade is dereferenced with !!, so a grade must already be chosen.
        if (dialog.selectedGrade!!.summary != "0") {
            val categoryItemInfo = localLeafGradeAdapter.getItemAt(position)
            val selectedLeafGrade = dialog.selectedLeafGrade
            // Leaves are compared by id. A null item from the adapter, or a tap on the current
            // leaf, is ignored.
            if (categoryItemInfo != null && (selectedLeafGrade == null || categoryItemInfo.id != selectedLeafGrade.id)) {
                dialog.selectedLeafGrade = categoryItemInfo
                localLeafGradeAdapter.selectedLeafGrade = categoryItemInfo
                localLeafGradeAdapter.notifyDataSetChanged()
            }
        }
    }
}
