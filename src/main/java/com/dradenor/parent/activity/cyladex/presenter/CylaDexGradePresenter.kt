/*
 * Loads grade-panel data for a SynPracticeGradeView and hands it to the view. loadPanel creates
 * one GradePanelLoader on its first call and reuses it for later calls. It sends either the
 * selection or the NetError to the view. clearView releases that loader, so the next loadPanel
 * builds a new one.
 */
package com.dradenor.parent.activity.cyladex.presenter

import android.content.Context
import callback.DataCallback
import com.dradenor.parent.activity.base.mvp.BasePresenter
import gradepanel.GradePanelLoader
import app.practice.GradeSelection
import com.baidu.homework.common.net.NetError
import view.SynPracticeGradeView

class CylaDexGradePresenter : BasePresenter<SynPracticeGradeView>() {

    /**
     * Stays null until the first loadPanel call and returns to null in clearView.
     */
    private var panelRequest: GradePanelLoader? = null

    override fun clearView() {
        super.clearView()
        panelRequest?.release()
        panelRequest = null
    }

    fun loadPanel(
        context: Context,
        grade: Int,
        semester: Int,
        textbookVersion: Int,
        subjectId: Int,
        pageType: Int,
        courseId: Int,
    ) {
        val loader = panelRequest ?: GradePanelLoader().also { panelRequest = it }
        loader.loadPanel(
            context = context,
            grade = grade,
            semester = semester,
            textbookVersion = textbookVersion,
            subjectId = subjectId,
            courseId = courseId,
            pageType = pageType,
            callback = object : DataCallback<GradeSelection>() {
                override fun onSuccess(data: GradeSelection?) {
                    // The view is read when the callback runs, so a result that arrives while no
                    // view is attached is dropped.
                    view?.onChaptersLoaded(data)
                }

                override fun onError(error: NetError?) {
                    view?.onLoadError(error)
                }
            }
        )
    }
}
