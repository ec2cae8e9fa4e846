/*
 * Sends a ParentNotebookFusedelmistakes request for the given wids and forwards the raw response
 * or error to an optional callback. The returned Volley request is kept so that cancelRequest can
 * stop it.
 */
package com.dradenor.calrevan.book.model

import android.content.Context
import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.dradenor.calrevan.book.contract.ExerciseQuestionDetailContract
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.net.model.v1.ParentNotebookFusedelmistakes

class ExerciseQuestionRemoveWrongModel : ExerciseQuestionDetailContract.ModelAdapter() {
    var request: Request<*>? = null

    override fun cancelRequest() {
        request?.cancel()
        // Once the reference is cleared, a repeated cancelRequest finds null and does nothing.
        request = null
    }

    override fun removeWrongBook(context: Context, wids: String, callback: BaseCallback<ParentNotebookFusedelmistakes>?) {
        val input = ParentNotebookFusedelmistakes.Input.buildInput(wids)
        request = f.a(context, input, object : f.e<ParentNotebookFusedelmistakes>() {
            override fun onResponse(response: ParentNotebookFusedelmistakes?) {
                if (callback != null) {
                    // The response is passed through as it is, including null, with no reshaping.
                    callback.onSuccess(response)
                }
            }
        }, object : f.b() {
            override fun onErrorResponse(error: h?) {
                if (callback != null) {
                    callback.onError(error)
                }
            }
        })
    }
}
