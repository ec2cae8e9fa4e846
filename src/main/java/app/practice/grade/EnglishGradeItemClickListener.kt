/*
 * Handles a tap on the top grade list of the English grade picker and carries the choice down two
 * levels. A tap on a different grade makes it the selected grade and highlights it in the grade
 * adapter. It then picks a sub grade and a leaf grade, keeping the earlier ones when a child with
 * the same title exists, and refills the sub and leaf adapters so all three lists show the new
 * path. A tap on the grade that is already selected changes nothing.
 */
package app.practice.grade

import android.view.View
import android.widget.AdapterView
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo.PracticeDialogListInfo
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo.PracticeDialogTextInfo
import com.dradenor.parent.activity.practice.dialog.SelectEnglishGradeDialog

/**
 * Grade list item click handler for [SelectEnglishGradeDialog].
 */
class EnglishGradeItemClickListener(private val dialog: SelectEnglishGradeDialog) :
    AdapterView.OnItemClickListener {

    /**
     * Returns early when a Robust patch handles the call or when the position lies outside the
     * grade items, so the items[position] lookup below cannot go out of range.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val gradeInfo = dialog.gradeInfo
        val localLeafGradeAdapter = dialog.leafGradeAdapter
        val localSubGradeAdapter = dialog.subGradeAdapter
        if (PatchProxy.proxy(arrayOf(dialog, parent, view, position, id), null, SelectEnglishGradeDialog.changeQuickRedirect, true, 22646, arrayOf(SelectEnglishGradeDialog::class.java, AdapterView::class.java, View::class.java, Integer.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported || position < 0 || position >= gradeInfo.items.size) {
            return
        }
        val titleInfo = gradeInfo.items[position]
        val selectedGrade = dialog.selectedGrade
        // Grades are compared by id. A first tap, made while nothing is selected yet, also counts
        // as a change.
        if (selectedGrade == null || titleInfo.id != selectedGrade.id) {
            this.dialog.selectedGrade = titleInfo
            val localGradeAdapter = dialog.gradeAdapter
            localGradeAdapter.selectedItem = titleInfo
            localGradeAdapter.notifyDataSetChanged()
            val currentGrade = dialog.selectedGrade
            if (currentGrade != null) {
                // Keep the previously selected sub grade if the new grade has one with the same title
                var listInfo: PracticeDialogListInfo? = null
                val size = currentGrade.children.size
                for (i in 0 until size) {
                    val selectableInfo = dialog.selectedGrade!!.children[i]
                    // Matching is by title, not id. If the old sub grade is titled "Unit 2" and
                    // the new grade has children "Unit 1" and "Unit 2", the second child is kept.
                    if (selectableInfo.title == dialog.selectedSubGrade?.title) {
                        listInfo = selectableInfo
                        break
                    }
                }
                if (listInfo == null) {
                    // When no title matches, the first child is taken, so every grade must have at
                    // least one sub grade or this index fails.
                    listInfo = dialog.selectedGrade!!.children[0]
                }
                this.dialog.selectedSubGrade = listInfo
                // The sub adapter gets the new grade's children, the child to highlight and the
                // grade's summary.
                localSubGradeAdapter.setData(titleInfo.children, listInfo, dialog.selectedGrade!!.summary)
                localSubGradeAdapter.notifyDataSetChanged()
                var selectedLeafGrade: PracticeDialogTextInfo? = null
                // The leaf search reads the sub grade stored just above, so it has to run after
                // that assignment.
                val size2 = dialog.selectedSubGrade!!.children.size
                for (j in 0 until size2) {
                    val leafInfo = dialog.selectedSubGrade!!.children[j]
                    if (leafInfo.title == dialog.selectedLeafGrade?.title) {
                        selectedLeafGrade = leafInfo
                        break
                    }
                }
                if (selectedLeafGrade == null) {
                    // When no leaf title matches, this falls back to the first leaf in the same
                    // way, so the chosen sub grade needs at least one child.
                    selectedLeafGrade = dialog.selectedSubGrade!!.children[0]
                }
                this.dialog.selectedLeafGrade = selectedLeafGrade
                localLeafGradeAdapter.setData(dialog.selectedSubGrade!!.children, dialog.selectedLeafGrade, dialog.selectedGrade!!.summary)
                localLeafGradeAdapter.notifyDataSetChanged()
            }
        }
    }
}
