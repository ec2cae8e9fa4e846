/*
 * Implements the add-to-wrong-book action of ExerciseQuestionDetailContract.ModelAdapter.
 * addWrongBook builds a ParentNotebookAddFrequent input from addType and tid, passes it to f.a
 * with a success handler and an error handler, and keeps the returned Volley request in the shared
 * request field. cancelRequest later reads that field, so it acts on the request from the latest
 * addWrongBook call, and callers cancel through the model rather than holding the request
 * themselves. Each method first offers itself to a Robust hot patch via PatchProxy.
 */
package com.dradenor.calrevan.book.model

import android.content.Context
import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.book.contract.ExerciseQuestionDetailContract
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.net.model.v1.ParentNotebookAddFrequent

class ExerciseQuestionAddWrongModel : ExerciseQuestionDetailContract.ModelAdapter() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds the request from the latest addWrongBook call; it is null before the first call and
     * after cancelRequest.
     */
    var request: Request<*>? = null

    override fun cancelRequest() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                11633,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        // Cancelling through Volley asks it not to deliver a response; clearing the field makes a
        // repeated cancelRequest do nothing.
        request?.cancel()
        request = null
    }

    override fun addWrongBook(context: Context, addType: Int, tid: String,
                              callback: BaseCallback<ParentNotebookAddFrequent>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, addType, tid, callback),
                this,
                changeQuickRedirect,
                false,
                11634,
                arrayOf(Context::class.java, Int::class.java, String::class.java, BaseCallback::class.java),
                Void.TYPE).isSupported) {
            return
        }
        request = f.a(context,
            ParentNotebookAddFrequent.Input.buildInput(addType, tid),
            object : f.e<ParentNotebookAddFrequent?>() {
            override fun onResponse(response: ParentNotebookAddFrequent?) {
                if (PatchProxy.proxy(arrayOf<Any?>(response),
                        this,
                        changeQuickRedirect,
                        false,
                        11635,
                        arrayOf(ParentNotebookAddFrequent::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                // The response is forwarded unchanged, and a null response arrives as null.
                callback?.onSuccess(response)
            }
        }, object : f.b() {
            override fun onErrorResponse(error: h?) {
                if (PatchProxy.proxy(arrayOf<Any?>(error),
                        this,
                        changeQuickRedirect,
                        false,
                        11637,
                        arrayOf<Class<*>>(h::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                callback?.onError(error)
            }
        })
    }
}
