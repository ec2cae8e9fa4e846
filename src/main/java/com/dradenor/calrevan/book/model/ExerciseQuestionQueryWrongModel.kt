/*
 * Sends a ParentNotebookCheckAddTid request built from addType and tids, and hands the outcome to
 * an optional callback. The Volley request that f.a returns is stored for cancelRequest. A
 * response is reshaped by transformData into a tid-to-wid map before it reaches onSuccess. An
 * error reaches onError unchanged.
 */
package com.dradenor.calrevan.book.model

import android.content.Context
import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.dradenor.calrevan.book.contract.ExerciseQuestionDetailContract
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.net.model.v1.ParentNotebookCheckAddTid

class ExerciseQuestionQueryWrongModel : ExerciseQuestionDetailContract.ModelAdapter() {

    /**
     * Each queryAddWrongBook call overwrites this handle, so cancelRequest can only reach the
     * latest call.
     */
    var request: Request<*>? = null

    override fun cancelRequest() {
        request?.cancel()
    }

    override fun queryAddWrongBook(context: Context, addType: Int, tids: String, callback: BaseCallback<ArrayMap<String, String>>?) {
        val input = ParentNotebookCheckAddTid.Input.buildInput(addType, tids)
        request = f.a(context, input, object : f.e<ParentNotebookCheckAddTid>() {
            override fun onResponse(response: ParentNotebookCheckAddTid?) {
                if (callback != null) {
                    // onSuccess receives null both for a null response and for an empty list.
                    callback.onSuccess(transformData(response))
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

    // Maps each question tid to its wrong-book wid; null when the response has no items.
    private fun transformData(data: ParentNotebookCheckAddTid?): ArrayMap<String, String>? {
        data?.let {
            if (data.list.isEmpty()) {
                return null
            }
            val transformData = ArrayMap<String, String>()
            for (listItem in data.list) {
                // A repeated tid keeps the wid of its last item. For example, items (1,a) and
                // (1,b) give {1=b}.
                transformData[listItem.tid] = listItem.wid
            }
            return transformData
        }
        return null
    }
}
