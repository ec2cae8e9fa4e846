/*
 * Defines the MVP contract for an exercise question's detail. Its View has a success and an error
 * callback for each of four operations: loading detail data, and querying, adding and removing
 * wrong-book entries. Presenter and Model are empty markers. ViewAdapter and ModelAdapter are open
 * implementations whose bodies do nothing of their own, so a caller can extend them and override
 * only the members it uses. Each model operation pairs its request arguments with a nullable
 * BaseCallback typed to the matching response; for example, queryAddWrongBook answers with an
 * ArrayMap of string keys and values.
 */
package com.dradenor.calrevan.book.contract

import android.content.Context
import androidx.collection.ArrayMap
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.book.mvp.BaseView
import com.dradenor.calrevan.net.model.v1.ParentNotebookAddFrequent
import com.dradenor.calrevan.net.model.v1.ParentNotebookFusedelmistakes
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch

class ExerciseQuestionDetailContract {
    interface View : BaseView {
        fun loadExerciseQuestionDetailDataSuccess(data: WelvirexDetailSearch?)

        fun loadExerciseQuestionDetailDataError(error: NetError?)

        fun queryAddWrongBookSuccess(data: ArrayMap<String, String>?)

        fun queryAddWrongBookError(error: NetError?)

        fun addWrongBookSuccess(data: ParentNotebookAddFrequent?)

        fun addWrongBookError(error: NetError?)

        fun removeWrongBookSuccess(data: ParentNotebookFusedelmistakes?)

        fun removeWrongBookError(error: NetError?)
    }

    interface Presenter

    interface Model

    /**
     * Every override is empty, so a subclass reacts only to the callbacks it overrides and
     * silently ignores the rest.
     */
    open class ViewAdapter : View {
        override fun loadExerciseQuestionDetailDataSuccess(data: WelvirexDetailSearch?) {

        }

        override fun loadExerciseQuestionDetailDataError(error: NetError?) {

        }

        override fun queryAddWrongBookSuccess(data: ArrayMap<String, String>?) {

        }

        override fun queryAddWrongBookError(error: NetError?) {

        }

        override fun addWrongBookSuccess(data: ParentNotebookAddFrequent?) {

        }

        override fun addWrongBookError(error: NetError?) {

        }

        override fun removeWrongBookSuccess(data: ParentNotebookFusedelmistakes?) {

        }

        override fun removeWrongBookError(error: NetError?) {

        }

        /**
         * Each adapter has its own hook, separate from the one in ModelAdapter.
         */
        companion object {
            // Hot-fix hook read by PatchProxy
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * None of these methods does more than offer the call to PatchProxy; a subclass must override
     * a method for it to have any effect beyond that hook.
     */
    open class ModelAdapter : Model {

        /**
         * sid is nullable here, unlike the other string parameters, which is why the argument
         * array is typed Any? rather than Any.
         */
        open fun loadAllQuestionDetailData(context: Context, answerList: String, sid: String?, callback: BaseCallback<WelvirexDetailSearch>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, answerList, sid, callback), this, changeQuickRedirect, false, 11585,
                            arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java, BaseCallback::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        open fun removeWrongBook(context: Context, wids: String, callback: BaseCallback<ParentNotebookFusedelmistakes>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, wids, callback), this, changeQuickRedirect, false, 11587,
                            arrayOf<Class<*>>(Context::class.java, String::class.java, BaseCallback::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        open fun addWrongBook(context: Context, addType: Int, tid: String, callback: BaseCallback<ParentNotebookAddFrequent>?) {
            // addType is boxed into the argument array, while Int::class.javaPrimitiveType records
            // it as a primitive int in the parameter types. Because javaPrimitiveType is nullable,
            // the type array is declared as Class<*>?.
            if (PatchProxy.proxy(arrayOf<Any?>(context, addType, tid, callback), this, changeQuickRedirect, false, 11586,
                            arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType, String::class.java, BaseCallback::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        open fun queryAddWrongBook(context: Context, addType: Int, tids: String, callback: BaseCallback<ArrayMap<String, String>>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, addType, tids, callback), this, changeQuickRedirect, false, 11588,
                            arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType, String::class.java, BaseCallback::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        /**
         * Empty and without a PatchProxy hook, so it does nothing unless a subclass overrides it.
         */
        open fun cancelRequest() {

        }

        companion object {
            // Hot-fix hook read by PatchProxy
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
