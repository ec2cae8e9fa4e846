/*
 * Declares the pieces of a view, model and presenter split for loading one chapter's data. The
 * view gets either a ChapterData on success or a NetError on failure. ModelAdapter gives empty
 * open bodies, so a concrete model overrides only the calls it needs.
 */
package com.dradenor.parent.activity.practice.contract

import android.content.Context

import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.base.mvp.BaseModel
import com.dradenor.parent.activity.base.mvp.BaseView
import com.dradenor.parent.activity.practice.model.ChapterData

/**
 * 同步练习
 */
class PracticeMathChapterContract {

    /**
     * View层接口
     */
    interface View: BaseView {
        /**
         * 加载题目数据出现异常
         */
        fun loadChapterDataError(error: NetError)

        /**
         * 加载题目数据成功
         */
        fun loadChapterDataSuccess(data: ChapterData)
    }

    /**
     * Model层接口
     */
    interface Model: BaseModel {
    }

    open class ModelAdapter : Model {
        /**
         * The body here is empty, so a call has no effect until a subclass overrides it; callback
         * may be null.
         */
        open fun loadChapterData(context: Context, bookId: String, moduleId: String, callback: BaseCallback<ChapterData>?) {}

        open fun cancelRequest() {}

    }

    /**
     * Presenter层
     */
    interface Presenter {
    }
}
