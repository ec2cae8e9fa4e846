/*
 * Declares the MVP contract for exercise book details. It has a View that receives a success or
 * NetError outcome for each book load and OCR-page load, and a finish signal for error reports.
 * There is also an empty Presenter, plus four model interfaces that each take a Context and string
 * ids and answer through a nullable BaseCallback.
 */
package com.dradenor.calrevan.book.contract

import android.content.Context
import com.baidu.homework.common.net.NetError
import com.dradenor.calrevan.book.model.ExerciseBookInfo
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.book.mvp.BaseView
import com.dradenor.calrevan.net.model.v1.ParentExerciseErrorReport
import com.dradenor.calrevan.net.model.v1.ParentExerciseSaveStudyStep

interface ExerciseBookDetailsContract {
    interface View : BaseView {
        fun loadExerciseBookDataSuccess(data: ExerciseBookInfo?)

        fun loadExerciseBookDataError(error: NetError?)

        fun loadOcrExercisePageDataSuccess(data: ExerciseBookInfo?)

        fun loadOcrExercisePageDataError(error: NetError?)

        /**
         * Unlike the loads, error reporting hands back only whether it succeeded, with no data and
         * no NetError.
         */
        fun reportErrorsFinish(isSuccess: Boolean)

    }

    interface Presenter

    interface BookDetailModel {
        fun loadExerciseBookDetailsData(context: Context, bookId: String, callback: BaseCallback<ExerciseBookInfo>?)
    }

    interface ReportErrorsModel {
        fun reportErrors(context: Context, pid: String, sid: String, callback: BaseCallback<ParentExerciseErrorReport>?)
    }

    interface ExerciseOcrPageModel {
        fun loadOcrExercisePageData(context: Context, bookId: String, pid: String, sid: String, callback: BaseCallback<ExerciseBookInfo>?)
    }

    interface SaveStudyStepModel {
        fun saveStudyStep(context: Context, bookId: String, pageNum: Int, pid: String, callback: BaseCallback<ParentExerciseSaveStudyStep>?)
    }
}
