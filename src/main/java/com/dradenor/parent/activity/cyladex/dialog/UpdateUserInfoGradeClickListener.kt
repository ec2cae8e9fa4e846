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
        val gradeList = this.dialog.gradeList
        // Positions outside the grade list are ignored, so a stale or out-of-range click never
        // indexes past it.
        if (position < 0 || position >= gradeList.size) {
            return
        }
        val grade = gradeList[position]
        val selection = this.dialog.selection
        selection.gradeId = grade.gradeId
        selection.gradeName = grade.gradeName
        // The old semester choice may not exist in the new grade, so the grade's default (or
        // first) semester is taken; refreshAll rebuilds the semesters and books of the picked
        // grade and redraws every section.
        selection.semesterName = ""
        this.dialog.refreshAll()
        EventLogUtils.log("SYN_PRACTICE_MODIFY_INFORMATION_DIALOG_GRADE_CLICK")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
