/*
 * Groups the MVP interfaces for loading grade-level book lists and Chinese, math and English
 * textbook data. Each Model interface starts a request with a Context and an optional
 * BaseCallback, and can cancel it; each View interface receives either the loaded data or an error
 * object. The Presenter interfaces declare no members.
 */
package com.dradenor.parent.activity.cyladex.contract

import android.content.Context
import com.baidu.homework.common.net.h
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.base.mvp.BaseModel
import com.dradenor.parent.activity.base.mvp.BaseView
import com.dradenor.parent.activity.cyladex.model.CommonGradeBook
import com.dradenor.parent.activity.cyladex.model.SynBook
import com.dradenor.parent.activity.cyladex.model.SynEnBook

class CylaDexContract {

    interface GradeView : BaseView {
        fun loadGradeDataError(error: h)
        fun loadGradeDataSuccess(data: CommonGradeBook)
    }

    internal interface GradePresenter
    /**
     * Grade, semester and the book ids are passed as ints here, while the subject loaders below
     * take strings.
     */
    internal interface GradeModel : BaseModel {
        fun loadGradeData(context: Context, grade: Int, semester: Int, ywBook: Int, mathBook: Int, source: Int,
                          enBookId: Int, callback: BaseCallback<CommonGradeBook>?)

        fun cancelRequest()
    }

    interface View : BaseView {
        fun loadDataError(error: h)
        fun loadDataSuccess(data: SynBook)
    }

    internal interface MathPresenter
    internal interface MathModel : BaseModel {
        /**
         * Unlike ChineseModel, this callback's type allows a null SynBook, while
         * View.loadDataSuccess takes a non-null one.
         */
        fun loadMathData(context: Context, bookId: String, grade: String, semester: String, callback: BaseCallback<SynBook?>?)

        fun cancelRequest()
    }

    internal interface ChinesePresenter
    internal interface ChineseModel : BaseModel {
        fun loadChineseData(context: Context, bookId: String, grade: String, semester: String, callback: BaseCallback<SynBook>?)

        fun cancelRequest()
    }

    interface SynEnView : BaseView {
        fun loadEnDataError(error: h)
        fun loadEnDataSuccess(data: SynEnBook)
    }

    internal interface EnglishPresenter
    internal interface EnglishModel : BaseModel {
        fun loadEnglishData(context: Context, bookId: String, callback: BaseCallback<SynEnBook>?)

        fun cancelRequest()
    }
}
