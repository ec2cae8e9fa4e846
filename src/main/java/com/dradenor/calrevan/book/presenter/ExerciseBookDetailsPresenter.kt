/*
 * Passes four requests from the view to four model objects and forwards each outcome back through
 * mView. The models are created with the presenter and kept for its whole life; this class does
 * not override detachView, so nothing is cancelled on detach. Results reach the view only while it
 * is attached: after detachView sets mView to null, the safe calls drop them silently.
 */
package com.dradenor.calrevan.book.presenter

import android.content.Context
import com.baidu.homework.common.net.h
import com.dradenor.calrevan.book.contract.ExerciseBookDetailsContract
import com.dradenor.calrevan.book.model.ExerciseBookDetailsModel
import com.dradenor.calrevan.book.model.ExerciseBookInfo
import com.dradenor.calrevan.book.model.ExerciseOcrPageDataModel
import com.dradenor.calrevan.book.model.ExerciseReportErrorsModel
import com.dradenor.calrevan.book.model.ExerciseSaveStudyStepModel
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.book.mvp.BasePresenter
import com.dradenor.calrevan.net.model.v1.ParentExerciseErrorReport
import com.dradenor.calrevan.net.model.v1.ParentExerciseSaveStudyStep

class ExerciseBookDetailsPresenter : BasePresenter<ExerciseBookDetailsContract.View>(), ExerciseBookDetailsContract.Presenter {

    /**
     * Each model field is assigned once at construction and never reassigned in this class, so the
     * ?. calls below always run.
     */
    private var bookDetailModel: ExerciseBookDetailsContract.BookDetailModel? = ExerciseBookDetailsModel()

    private var ocrPageModel: ExerciseBookDetailsContract.ExerciseOcrPageModel? = ExerciseOcrPageDataModel()

    private var reportErrorsModel: ExerciseBookDetailsContract.ReportErrorsModel? = ExerciseReportErrorsModel()

    private var saveStudyStepModel: ExerciseBookDetailsContract.SaveStudyStepModel? = ExerciseSaveStudyStepModel()

    /**
     * 加载练习册详情数据
     */
    fun loadExerciseBookData(context: Context, bookId: String) {
        // On success the book info is passed through as-is and may be null; on error the error
        // value goes to the view unchanged.
        bookDetailModel?.loadExerciseBookDetailsData(context, bookId, object : BaseCallback<ExerciseBookInfo> {

            /**
             * 请求成功
             */
            override fun onSuccess(data: ExerciseBookInfo?) {
                mView?.loadExerciseBookDataSuccess(data)
            }

            /**
             * 请求失败
             */
            override fun onError(error: h?) {
                mView?.loadExerciseBookDataError(error)
            }
        })
    }

    /**
     * 加载ocr练习书练习页面数据
     */
    fun loadOcrExercisePageData(context: Context, bookId: String, pid: String, sid: String) {
        // Same flow as loadExerciseBookData, but the request also takes pid and sid and reports
        // through the OCR page methods of the view.
        ocrPageModel?.loadOcrExercisePageData(context, bookId, pid, sid, object : BaseCallback<ExerciseBookInfo> {

            /**
             * 请求成功
             */
            override fun onSuccess(data: ExerciseBookInfo?) {
                mView?.loadOcrExercisePageDataSuccess(data)
            }

            /**
             * 请求失败
             */
            override fun onError(error: h?) {
                mView?.loadOcrExercisePageDataError(error)
            }
        })
    }

    /**
     * 上报页面错误
     */
    fun reportErrors(context: Context, pid: String, sid: String) {
        reportErrorsModel?.reportErrors(context, pid, sid, object : BaseCallback<ParentExerciseErrorReport> {

            /**
             * 请求成功
             */
            override fun onSuccess(data: ParentExerciseErrorReport?) {
                // Reduces the response to a flag that is true only when the payload is non-null,
                // so a success with a null body is reported as false, just like onError below.
                mView?.reportErrorsFinish(data?.let { true } ?: false)
            }

            /**
             * 请求失败
             */
            override fun onError(error: h?) {
                mView?.reportErrorsFinish(false)
            }
        })
    }

    /**
     * 保存用户的学习进度
     */
    fun saveStudyStep(context: Context, bookId: String, pageNum: Int, pid: String) {
        // Both callbacks are empty, so the view is never told whether the progress was saved or
        // the request failed.
        saveStudyStepModel?.saveStudyStep(context, bookId, pageNum, pid, object : BaseCallback<ParentExerciseSaveStudyStep> {

            /**
             * 请求成功
             */
            override fun onSuccess(data: ParentExerciseSaveStudyStep?) {

            }

            /**
             * 请求失败
             */
            override fun onError(error: h?) {

            }
        })
    }

}
