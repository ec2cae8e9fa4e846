/*
 * Declares the contract for choosing a grade and then loading the textbook modules for it. The
 * presenter's loadGradeData takes an optional Callback<Int> that defaults to null. The view's
 * grade hooks accept a Callback<Int> next to the result or error. ViewAdapter and ModelAdapter
 * hold every hook as an open method with an empty body, so subclasses override only what they use.
 */
package com.dradenor.parent.activity.practice.contract

import android.content.Context

import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.base.mvp.BaseModel
import com.dradenor.parent.activity.base.mvp.BaseView
import com.dradenor.parent.activity.practice.model.PracticeGradeMaterials
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeModules

class PracticeMathModelContract {
    /**
     * View
     */
    interface View: BaseView {

    }

    /**
     * The View interface itself is empty, so the success and error hooks live here; each takes a
     * nullable result or error.
     */
    open class ViewAdapter : View {
        //选择年级数据加载成功
        open fun loadGradeDataSuccess(data: PracticeGradeMaterials?, success: Callback<Int>?) {}

        //选择年级数据加载错误
        open fun loadGradeDataError(error: NetError?, errork: Callback<Int>?) {}

        //选择教材数据加载成功
        open fun loadModulesDataSuccess(data: ParentarithPracticeModules?) {}

        //选择教材数据加载错误
        open fun loadModulesDataError(error: NetError?) {}
    }
    /**
     * Model
     */
    interface Model: BaseModel {

    }

    open class ModelAdapter : Model {
        open fun loadGradeData(context: Context, callback: BaseCallback<PracticeGradeMaterials>?) {}

        /**
         * Takes gradeId, semesterId and bookId as strings. The empty default ignores them and
         * never invokes callback.
         */
        open fun loadModulesData(context: Context, gradeId: String, semesterId: String, bookId: String, callback: BaseCallback<ParentarithPracticeModules>?) {}

        open fun cancelRequest() {}
    }

    /**
     * Presenter
     */
    interface Presenter {
        /**
         * 加载年级数据
         */
        fun loadGradeData(context: Context, callback: Callback<Int>? = null)
    }

}
