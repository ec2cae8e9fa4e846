package practice.callback

import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.base.mvp.BaseView
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeClearmistake
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeRecordexercise

/**
 * The practice result page as its presenter (PracticeResultPresenter) sees it: the replies of the
 * two requests it sends, clearing the redone mistakes and recording the exercise, and their errors.
 */
abstract class ApiCallback : BaseView {
    abstract fun onLoadError(netError: NetError?)

    abstract fun onClearMistakeSuccess(model: ParentarithPracticeClearmistake?)

    abstract fun onSubmitError(netError: NetError?)

    abstract fun onRecordExerciseSuccess(model: ParentarithPracticeRecordexercise?)
}
