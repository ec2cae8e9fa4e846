/*
 * Shows a bottom-anchored dialog in which a grade is picked across three linked grids: top-level
 * groups, the sub-grades of the chosen group, and the leaf entries of the chosen sub-grade.
 * onCreate sizes and positions the window and inflates the layout, then initViews fills the texts,
 * copies the default detail into gradeState and walks down the three levels choosing a starting
 * selection at each. initListeners then wires cancel, footer, close and grid clicks to listener
 * objects built with this dialog. The selected* fields, the three adapters and gradeState are the
 * state those listeners receive through the dialog.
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
import com.homework.alrato.flow.tool.ActionClickListener
import com.homework.alrato.flow.tool.TaskClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo.PracticeDialogGroupInfo
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo.PracticeDialogListInfo
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo.PracticeDialogTextInfo
import common.AppContextHolder
import app.feedback.ItemClickListener
import app.practice.grade.EnglishGradeCancelListener
import app.practice.grade.EnglishGradeItemClickListener
import app.practice.grade.EnglishGradeItemClickListener2
import app.practice.grade.GradeItemModel
import app.prefs.StatusBarUtils
import util.DensityUtils

class SelectEnglishGradeDialog(mContext: Activity, val gradeInfo: PracticeDialogInfo, val action: SelectEnglishGradeDialog.EnglishGradeCallback) : Dialog(mContext, 2131886917) {
    var selectedGrade: PracticeDialogGroupInfo? = null
    var selectedSubGrade: PracticeDialogListInfo? = null
    var selectedLeafGrade: PracticeDialogTextInfo? = null
    var closeView: View? = null
    var gradeGrid: GridView? = null
    var subGradeGrid: GridView? = null
    var leafGradeGrid: GridView? = null
    /**
     * Filled field by field from gradeInfo.detail in initViews; it is kept apart from the
     * selected* fields, which point at items shown in the grids.
     */
    val gradeState = GradeItemModel()
    val gradeAdapter = TextLabelAdapter(mContext, selectedGrade)
    val subGradeAdapter = StateTextAdapter(mContext, selectedSubGrade)
    val leafGradeAdapter = ImageChoiceAdapter(mContext, selectedLeafGrade)

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 22640, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        window?.setWindowAnimations(2131886916)
        super.onCreate(savedInstanceState)
        // Top padding is 100dp converted to pixels minus the status-bar height; if 100dp maps to
        // 300px and the status bar is 75px, the padding is 225px.
        window?.decorView?.setPadding(0, DensityUtils.dp2px(AppContextHolder.app, 100) - StatusBarUtils.getStatusBarHeight(context), 0, 0)
        val lp = window?.attributes
        // Full width and pinned to the bottom edge; the edited attributes are written back on the
        // next line for them to apply.
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp
        setContentView(2131493659)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // initViews must follow setContentView because its findViewById calls need the inflated
        // layout, and must come before initListeners, which attaches to the grids and close view
        // that initViews stores; in the other order those ?. calls would meet null and attach
        // nothing.
        initViews()
        initListeners()
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22641, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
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
        // gradeState takes each listed field of gradeInfo.detail under its own property names;
        // desc is passed to debug instead of being assigned.
        with(gradeState) {
            this.type = gradeDefault.index
            this.title = gradeDefault.text
            this.count = gradeDefault.count
            this.code = gradeDefault.label
            this.position = gradeDefault.level
            this.subtitle = gradeDefault.color
            this.hint = gradeDefault.url
            this.value = gradeDefault.icon
            this.debug(gradeDefault.desc)
        }
        // Selection starts at the first group and moves to the first whose title equals
        // detail.text; titles [A, B, C] with text B select B, while text D keeps A.
        selectedGrade = grades[0]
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
            // Same pattern one level down: sub-grades match detail.label and leaves match
            // detail.color, each falling back to the first child.
            selectedSubGrade = grade.children[0]
            for (i in 0 until grade.children.size) {
                val subGrade = grade.children[i]
                if (subGrade.title == gradeDefault.label) {
                    selectedSubGrade = subGrade
                    break
                }
            }
            val subGrades = grade.children
            val subGrade = selectedSubGrade
            subAdapter@ run {
                // The lock flag is the selected group's summary, or "0" when that is null; both
                // lower grids receive the same value.
                val isEnabled = selectedGrade?.summary ?: "0"
                subGradeAdapter.setData(subGrades, subGrade, isEnabled)
            }
            // Each adapter gets its data before being attached to its grid, so the first layout
            // already draws the chosen selections.
            subGradeGrid?.adapter = subGradeAdapter
            val sub = selectedSubGrade
            if (sub != null) {
                selectedLeafGrade = sub.children[0]
                for (i in 0 until sub.children.size) {
                    val leafGrade = sub.children[i]
                    if (leafGrade.title == gradeDefault.color) {
                        selectedLeafGrade = leafGrade
                        break
                    }
                }
                val leafGrades = sub.children
                val leafGrade = selectedLeafGrade
                leafAdapter@ run {
                    val isEnabled = selectedGrade?.summary ?: "0"
                    leafGradeAdapter.setData(leafGrades, leafGrade, isEnabled)
                }
                leafGradeGrid?.adapter = leafGradeAdapter
            }
        }
    }

    private fun initListeners() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22642, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val footerTipLayer = findViewById<View>(R.id.dialog_english_grade_footer_tip)
        // Only the exact string "1" shows the footer tip; null or any other value hides it with
        // GONE, which also removes its space from the layout.
        if (gradeInfo.footnote == "1") {
            footerTipLayer.visibility = View.VISIBLE
        } else {
            footerTipLayer.visibility = View.GONE
        }
        // Back press and touches outside both reach this cancel listener, since onCreate made the
        // dialog cancelable and cancelable on outside touch; every handler here is built with this
        // dialog.
        setOnCancelListener(EnglishGradeCancelListener(this))
        footerTipLayer.setOnClickListener(TaskClickListener(this, 14))
        closeView?.setOnClickListener(ActionClickListener(this, 12))
        gradeGrid?.onItemClickListener = EnglishGradeItemClickListener(this)
        subGradeGrid?.onItemClickListener = ItemClickListener(this, 1)
        leafGradeGrid?.onItemClickListener = EnglishGradeItemClickListener2(this)
    }

    /**
     * Contract for the action passed to the constructor: a code string plus a GradeItemModel,
     * which may be null.
     */
    interface EnglishGradeCallback {
        fun onCallback(code: String, gradeState: GradeItemModel?)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
