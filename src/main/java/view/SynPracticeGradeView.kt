package view

import app.practice.GradeSelection
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.base.mvp.BaseView

/** What the practice tab shows of the grade panel: the grades, books and choices, or the load error. */
interface SynPracticeGradeView : BaseView {
    fun onChaptersLoaded(chapterData: GradeSelection?)

    fun onLoadError(netError: NetError?)
}
