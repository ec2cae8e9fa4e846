/*
 * Presents a bottom-anchored three-level grade picker, filling a group grid, a sub-grade grid and
 * a leaf grid from PracticeDialogData and preselecting one entry per level from its detail.
 * onCreate configures the window and layout, then initViews resolves the selections top-down, each
 * level reading the children of the one chosen above it. initListeners wires cancel, footer, close
 * and the three grids to handlers built with this dialog. Unlike the English grade dialog, every
 * level tolerates an empty list: its selection stays null and the levels below it receive no data.
 */
package com.dradenor.parent.activity.practice.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.ui.ClickDispatcher
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.SelectGradeCancelHandler
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData.PracticeDialogSectionInfo
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData.PracticeDialogSectionListInfo
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData.PracticeDialogTitleInfo
import app.dispatch.ClickDispatcher2
import app.practice.grade.GradeItemClickListener
import app.practice.grade.GradeItemClickListener2
import app.practice.grade.GradeSubjectClickListener
import app.practice.grade.GradeSubjectModel

class SelectGradeDialog2(mContext: Activity, val gradeInfo: PracticeDialogData, val action: SelectGradeDialog2.GradeCallback) : Dialog(mContext, 2131886917) {
    var selectedGrade: PracticeDialogSectionInfo? = null
    var selectedSubGrade: PracticeDialogSectionListInfo? = null
    var selectedLeafGrade: PracticeDialogTitleInfo? = null
    var closeView: View? = null
    var gradeGrid: GridView? = null
    var subGradeGrid: GridView? = null
    var leafGradeGrid: GridView? = null
    val gradeState = GradeSubjectModel()
    val gradeAdapter = ChoiceTextAdapter(mContext, selectedGrade)
    val subGradeAdapter = PracticeOptionAdapter(mContext, selectedSubGrade)
    val leafGradeAdapter = GradeOptionAdapter(mContext, selectedLeafGrade)


    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 22687, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        window?.setWindowAnimations(2131886916)
        super.onCreate(savedInstanceState)
        // Unlike the English grade dialog, no top padding is added, so the content sits flush with
        // the decor view's edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp
        setContentView(2131493673)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Views can only be found after setContentView, and listeners attach only to views that
        // initViews has already stored.
        initViews()
        initListeners()
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22688, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        gradeGrid = findViewById(R.id.dialog_english_grade_grid)
        subGradeGrid = findViewById(R.id.dialog_english_sub_grade_grid)
        leafGradeGrid = findViewById(R.id.dialog_english_leaf_grade_grid)
        closeView = findViewById(R.id.dialog_english_grade_close)
        val dialogTitle = findViewById<TextView>(R.id.dialog_english_grade_title)
        val title = gradeInfo.title
        val grades = gradeInfo.items
        val gradeDefault = gradeInfo.detail
        dialogTitle.text = title
        val summary = findViewById<TextView>(R.id.dialog_english_grade_summary)
        summary.text = gradeInfo.subtitle
        val content = findViewById<TextView>(R.id.dialog_english_grade_content)
        content.text = gradeInfo.content
        // Copies the default detail into gradeState under the model's own names; url is passed to
        // debug rather than assigned.
        with(gradeState) {
            this.type = gradeDefault.index
            this.name = gradeDefault.text
            this.count = gradeDefault.count
            this.desc = gradeDefault.label
            this.position = gradeDefault.level
            this.tag = gradeDefault.color
            this.debug(gradeDefault.url)
        }
        // An empty gradeInfo.items leaves selectedGrade null, as the sub-grade and leaf levels
        // do for their own lists.
        selectedGrade = grades.getOrNull(0)
        // The first group whose title equals detail.text wins, so with duplicate titles the
        // earlier one is chosen; titles [A, B, B] with text B select index 1.
        for (i in 0 until grades.size) {
            val grade = grades[i]
            if (grade.title == gradeDefault.text) {
                selectedGrade = grade
                break
            }
        }
        gradeAdapter.setData(grades, selectedGrade)
        gradeGrid?.adapter = gradeAdapter
        val grade = selectedGrade
        if (grade != null) {
            val subGrades = grade.children
            // Sub-grades match detail.label first; the check below then falls back to the first
            // child only when the list is non-empty, so an empty list keeps selectedSubGrade null.
            // This relies on the field being null when initViews starts.
            for (i in 0 until subGrades.size) {
                val subGrade = subGrades[i]
                if (subGrade.title == gradeDefault.label) {
                    selectedSubGrade = subGrade
                    break
                }
            }
            if (selectedSubGrade == null && subGrades.isNotEmpty()) {
                selectedSubGrade = subGrades[0]
            }
            val subSelected = selectedSubGrade
            run {
                // Both lower adapters get the group's summary as their flag, "0" when null;
                // GradeOptionAdapter enables its cells only for "1".
                val lockFlag = selectedGrade?.summary ?: "0"
                subGradeAdapter.updateData(subGrades, subSelected, lockFlag)
            }
            // The sub-grade grid gets its adapter even when subGrades is empty and then shows no
            // cells; the leaf grid is given one only when a sub-grade is selected.
            subGradeGrid?.adapter = subGradeAdapter
            val sub = selectedSubGrade
            if (sub != null) {
                val leafs = sub.children
                // Leaves match detail.color, then fall back to the first leaf if there is one;
                // leaf titles [X, Y] with color Z select X.
                for (i in 0 until leafs.size) {
                    val leafGrade = leafs[i]
                    if (leafGrade.title == gradeDefault.color) {
                        selectedLeafGrade = leafGrade
                        break
                    }
                }
                if (selectedLeafGrade == null && leafs.isNotEmpty()) {
                    selectedLeafGrade = leafs[0]
                }
                val leafSelected = selectedLeafGrade
                run {
                    val lockFlag = selectedGrade?.summary ?: "0"
                    // updateItems copies leafs into the adapter's own list before the adapter is
                    // attached below.
                    leafGradeAdapter.updateItems(leafs, leafSelected, lockFlag)
                }
                leafGradeGrid?.adapter = leafGradeAdapter
            }
        }
    }

    private fun initListeners() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22689, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val footerTipLayer = findViewById<View>(R.id.dialog_english_grade_footer_tip)
        // The footer shows only when footnote is exactly "1"; otherwise it is GONE.
        val showFooter = gradeInfo.footnote == "1"
        if (showFooter) {
            footerTipLayer.visibility = View.VISIBLE
        } else {
            footerTipLayer.visibility = View.GONE
        }
        // Back press and outside touches both end here, since onCreate enabled both; each handler
        // is built with this dialog.
        setOnCancelListener(SelectGradeCancelHandler(this, 1))
        footerTipLayer.setOnClickListener(ClickDispatcher2(this, 15))
        closeView?.setOnClickListener(ClickDispatcher(this, 14))
        gradeGrid?.setOnItemClickListener(GradeItemClickListener(this))
        subGradeGrid?.setOnItemClickListener(GradeItemClickListener2(this))
        leafGradeGrid?.setOnItemClickListener(GradeSubjectClickListener(this))
    }

    /**
     * Contract for the action passed to the constructor: a code string plus a GradeSubjectModel,
     * which may be null.
     */
    interface GradeCallback {
        fun onCallback(code: String, gradeState: GradeSubjectModel?)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
