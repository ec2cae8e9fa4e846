/*
 * Handles item taps for two screens, choosing the behaviour by the type given at construction.
 * Type 0 drives reason selection on the report screen, and any other value drives grade selection
 * in the English grade dialog. Both branches write the new choice back onto the target's own
 * fields and adapters, so later reads of those fields, such as the report submission, see it. Each
 * branch first offers the call to PatchProxy and does nothing more if a patch handles it.
 */
package app.feedback

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo
import com.dradenor.parent.activity.practice.dialog.SelectEnglishGradeDialog
import com.dradenor.parent.activity.report.ReportActivity

class ItemClickListener : AdapterView.OnItemClickListener {

    /**
     * Cast to ReportActivity or SelectEnglishGradeDialog according to type, so a mismatch throws
     * ClassCastException on the first tap.
     */
    val target: Any
    val type: Int

    constructor(target: Any, type: Int) {
        this.target = target
        this.type = type

    }

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                val activity = target as ReportActivity
                if (!PatchProxy.proxy(arrayOf<Any?>(activity, parent, view, position, id), null, ReportActivity.changeQuickRedirect, true, 23879, arrayOf<Class<*>>(ReportActivity::class.java, AdapterView::class.java, View::class.java, Int::class.java, Long::class.java), Void.TYPE).isSupported) {
                    val selectedIndex = activity.selectedReasonIndex
                    val reasons = activity.reasons
                    // Ignores a tap on the reason already chosen and any position outside reasons,
                    // so at most one reason carries the selected flag.
                    if (selectedIndex != position && position >= 0 && position < reasons.size) {
                        // -1 means no reason was chosen before, so there is no old flag to clear.
                        if (activity.selectedReasonIndex != -1) {
                            reasons[activity.selectedReasonIndex].setSelected(false)
                        }
                        activity.selectedReasonIndex = position
                        reasons[position].setSelected(true)
                        val adapter: BaseAdapter = activity.mReasonsAdapter
                        adapter.notifyDataSetChanged()
                        activity.pullView.refresh(reasons.isEmpty(), false, false)
                        // An empty guide text leaves the previous hint in place.
                        if (!TextUtils.isEmpty(reasons[activity.selectedReasonIndex].getGuideText())) {
                            activity.contentEditText.setHint(reasons[activity.selectedReasonIndex].getGuideText())
                        }
                    }
                }
            }
            else -> {
                val dialog = target as SelectEnglishGradeDialog
                val gradeAdapter = dialog.gradeAdapter
                if (!PatchProxy.proxy(arrayOf<Any?>(dialog, parent, view, position, id), null, SelectEnglishGradeDialog.changeQuickRedirect, true, 22647, arrayOf<Class<*>>(SelectEnglishGradeDialog::class.java, AdapterView::class.java, View::class.java, Int::class.java, Long::class.java), Void.TYPE).isSupported) {
                    val subGradeAdapter = dialog.subGradeAdapter
                    val grade = gradeAdapter.getItem(position)
                    val current = dialog.selectedGrade
                    // Reacts only when no grade was chosen yet or the tapped grade has a different
                    // id.
                    if (current == null || grade.id != current.id) {
                        dialog.selectedGrade = grade
                        gradeAdapter.selectedItem = grade
                        gradeAdapter.notifyDataSetChanged()
                        // keep the previously chosen sub grade if the new grade offers it, else take the first one
                        var subGrade: PracticeDialogInfo.PracticeDialogListInfo? = null
                        val size = dialog.selectedGrade!!.children.size
                        for (i in 0 until size) {
                            val item = dialog.selectedGrade!!.children[i]
                            if (item.title == dialog.selectedSubGrade?.title) {
                                subGrade = item
                                break
                            }
                        }
                        if (subGrade == null) {
                            // A grade with no children throws IndexOutOfBoundsException here.
                            subGrade = dialog.selectedGrade!!.children[0]
                        }
                        dialog.selectedSubGrade = subGrade
                        // The grade's summary is the sub grades' enabled flag, as the dialog sets it.
                        subGradeAdapter.setData(dialog.selectedGrade!!.children, dialog.selectedSubGrade, dialog.selectedGrade!!.summary)
                        subGradeAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
