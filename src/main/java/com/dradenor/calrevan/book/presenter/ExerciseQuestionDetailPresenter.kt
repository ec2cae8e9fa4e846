/*
 * Forwards question-detail, add-wrong, remove-wrong and query-wrong requests to four models and
 * relays each result or error to the attached view. The models start as null and are created on
 * first use, so only the requests that are actually made allocate a model. detachView cancels
 * whichever models exist and then nulls them, so a call made after detach builds a fresh model
 * instead of reusing a cancelled one.
 */
package com.dradenor.calrevan.book.presenter

import android.content.Context
import androidx.collection.ArrayMap
import com.baidu.homework.common.net.h
import com.dradenor.calrevan.book.contract.ExerciseQuestionDetailContract
import com.dradenor.calrevan.book.model.ExerciseQuestionAddWrongModel
import com.dradenor.calrevan.book.model.ExerciseQuestionDetailModel
import com.dradenor.calrevan.book.model.ExerciseQuestionQueryWrongModel
import com.dradenor.calrevan.book.model.ExerciseQuestionRemoveWrongModel
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.book.mvp.BasePresenter
import com.dradenor.calrevan.net.model.v1.ParentNotebookAddFrequent
import com.dradenor.calrevan.net.model.v1.ParentNotebookFusedelmistakes
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch

class ExerciseQuestionDetailPresenter : BasePresenter<ExerciseQuestionDetailContract.View>(), ExerciseQuestionDetailContract.Presenter {

    /**
     * Null until the first loadAllQuestionDetailData call and again after detachView; the other
     * three model fields follow the same cycle through their own methods.
     */
    private var detailModel: ExerciseQuestionDetailModel? = null

    private var addWrongModel: ExerciseQuestionAddWrongModel? = null

    private var removeWrongModel: ExerciseQuestionRemoveWrongModel? = null

    private var queryWrongModel: ExerciseQuestionQueryWrongModel? = null

    /**
     * 加载题目详情数据
     */
    fun loadAllQuestionDetailData(context: Context, answerList: String, sid: String?) {
        // Lazy creation: a model cleared by detachView is rebuilt here, so the presenter keeps
        // working if a view attaches again later.
        if (detailModel == null) {
            detailModel = ExerciseQuestionDetailModel()
        }
        detailModel?.loadAllQuestionDetailData(context, answerList, sid, object : BaseCallback<WelvirexDetailSearch> {

            /**
             * 请求成功
             */
            override fun onSuccess(data: WelvirexDetailSearch?) {
                // data may be null and is forwarded unchanged, so the view must handle the null
                // case itself.
                mView?.loadExerciseQuestionDetailDataSuccess(data)
            }

            /**
             * 请求失败
             */
            override fun onError(error: h?) {
                mView?.loadExerciseQuestionDetailDataError(error)
            }
        })
    }

    /**
     * 添加错题到已有本
     */
    fun addWrongBook(context: Context, addType: Int, tid: String) {
        if (addWrongModel == null) {
            addWrongModel = ExerciseQuestionAddWrongModel()
        }
        addWrongModel?.addWrongBook(context, addType, tid, object : BaseCallback<ParentNotebookAddFrequent> {

            /**
             * 请求成功
             */
            override fun onSuccess(data: ParentNotebookAddFrequent?) {
                mView?.addWrongBookSuccess(data)
            }

            /**
             * 请求失败
             */
            override fun onError(error: h?) {
                mView?.addWrongBookError(error)
            }
        })
    }

    /**
     * 从已有错题本中移除错题
     */
    fun removeWrongBook(context: Context, wids: String) {
        if (removeWrongModel == null) {
            removeWrongModel = ExerciseQuestionRemoveWrongModel()
        }
        removeWrongModel?.removeWrongBook(context, wids, object : BaseCallback<ParentNotebookFusedelmistakes> {

            /**
             * 请求成功
             */
            override fun onSuccess(data: ParentNotebookFusedelmistakes?) {
                mView?.removeWrongBookSuccess(data)
            }

            /**
             * 请求失败
             */
            override fun onError(error: h?) {
                mView?.removeWrongBookError(error)
            }
        })
    }

    /**
     * 查询题目添加错题状态
     */
    fun queryAddWrongBook(context: Context, addType: Int, tids: String) {
        if (queryWrongModel == null) {
            queryWrongModel = ExerciseQuestionQueryWrongModel()
        }
        // The query result arrives as a string-to-string map and is handed to the view without
        // being inspected here.
        queryWrongModel?.queryAddWrongBook(context, addType, tids, object : BaseCallback<ArrayMap<String, String>> {

            /**
             * 请求成功
             */
            override fun onSuccess(data: ArrayMap<String, String>?) {
                mView?.queryAddWrongBookSuccess(data)
            }

            /**
             * 请求失败
             */
            override fun onError(error: h?) {
                mView?.queryAddWrongBookError(error)
            }
        })
    }

    /**
     * 解除持有的View引用，并取消所有进行中的请求
     */
    override fun detachView() {
        // Clearing mView first means any callback that still arrives during or after cancellation
        // is dropped by the mView?. calls and never reaches a detached view.
        super.detachView()
        detailModel?.cancelRequest()
        addWrongModel?.cancelRequest()
        removeWrongModel?.cancelRequest()
        queryWrongModel?.cancelRequest()
        // Nulling the models after cancelling them makes the lazy checks create new ones on the
        // next request instead of reusing models whose requests were cancelled.
        detailModel = null
        addWrongModel = null
        removeWrongModel = null
        queryWrongModel = null
    }
}
