/*
 * Declares the contract for reporting a finished practice session and for clearing wrong answers.
 * The View and Model interfaces are empty. The callable hooks sit in ViewAdapter and ModelAdapter
 * as open methods with empty bodies, so a subclass supplies the real work.
 */
package com.dradenor.parent.activity.practice.contract

import android.content.Context

import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.base.mvp.BaseModel
import com.dradenor.parent.activity.base.mvp.BaseView
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeClearmistake
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeRecordexercise

class PracticeResultContract {
    /**
     * View
     */
    interface View: BaseView {
    }

    /**
     * Report and clear each have a success hook that takes a nullable response model and an error
     * hook that takes a nullable NetError.
     */
    open class ViewAdapter : View {

        //专项练习上报成功
        open fun reportPracticeResultSuccess(data: ParentarithPracticeRecordexercise?) {}
        //专项练习上报失败
        open fun reportPracticeResultError(error: NetError?) {}
        //清除错题成功
        open fun clearMistakeSuccess(data: ParentarithPracticeClearmistake?) {}
        //清除错题失败
        open fun clearMistakeError(error: NetError?) {
        }
    }

    /**
     * Model
     */
    interface Model: BaseModel {

    }

    open class ModelAdapter : Model {
        /**
         * Takes the result strings, the time spent in milliseconds, two Long report fields and an
         * Int module id. The empty default sends nothing and never calls callback, so a subclass
         * must override it for anything to happen.
         */
        open fun reportPracticeResult(context: Context, sectionId: String, exerciseResult: String, exerciseType: String, timeCostMs: Long, isHandWrite: String, shuShiResult: String, knowledgeResult: String, typeArithBookReport: Long,typeArithBookReportId: Long, moduleId_from: Int, callback: BaseCallback<ParentarithPracticeRecordexercise>?) {}

        /**
         * wids and source are passed as plain strings; the default body does nothing.
         */
        open fun clearMistake(context: Context, wids: String,source: String, callback: BaseCallback<ParentarithPracticeClearmistake>?) {}

        open fun cancelRequest() {}
    }


    /**
     * Presenter
     */
    interface Presenter {

    }

}
