package com.dradenor.parent.activity.cyladex.dialog

import android.view.View
import com.baidu.homework.common.ui.list.CustomRecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.adx.report.EventLogUtils

class UpdateUserInfoGradeClickListener(@JvmField val dialog: UpdateUserInfoDialog) : CustomRecyclerView.OnItemClickListener {
    override fun onItemClick(position: Int, view: View) {
        // If a Robust patch reports it handled this click, the original body is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(view, position), this, changeQuickRedirect, false, 25276, arrayOf<Class<*>>(View::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val commonGrades = this.dialog.commonGrades
        // Positions outside the grade list are ignored, so a stale or out-of-range click never
        // indexes past it.
        if (position < 0 || position >= commonGrades.size) {
            return
        }
        val semesterList = this.dialog.semesterList
        val userChosen = this.dialog.userChosen
        // Cleared before setData so the grade adapter renders this explicit pick rather than the
        // first-selection state.
        this.dialog.isFirstSelect = false
        val grade = commonGrades[position]
        userChosen.gradeId = grade.gradeId
        userChosen.gradeName = grade.gradeName
        this.dialog.gradeAdapter?.setData(userChosen, commonGrades, this.dialog.isFirstSelect)
        // Semesters are replaced, not merged, so the list only holds the picked grade's semesters.
        // The old semester choice is then cleared because it may not exist in the new grade.
        semesterList.clear()
        semesterList.addAll(grade.semesters)
        this.dialog.clearSemesterSelection()
        // Show the semesters of the picked grade, or hide every section that depends on them
        if (semesterList.isNotEmpty()) {
            this.dialog.semesterLayout?.visibility = View.VISIBLE
            this.dialog.semesterAdapter?.setData(userChosen, semesterList)
            this.dialog.refreshSemesterSelection()
            this.dialog.refreshVersionSection()
            this.dialog.refreshConfirmState()
        } else {
            this.dialog.semesterLayout?.visibility = View.GONE
            this.dialog.versionLayout?.visibility = View.GONE
            this.dialog.versionListLayout?.visibility = View.GONE
            this.dialog.bottomLayout?.visibility = View.GONE
        }
        EventLogUtils.log("SYN_PRACTICE_MODIFY_INFORMATION_DIALOG_GRADE_CLICK")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
