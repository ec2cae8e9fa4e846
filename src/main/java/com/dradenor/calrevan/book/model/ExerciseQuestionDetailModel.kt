/*
 * Fetches the detail search result for a set of answers through WelvirexDetailSearch and passes it
 * to the caller unchanged. loadAllQuestionDetailData builds the input from answerList and sid,
 * hands it to f.a with success and error handlers, and stores the returned Volley request.
 * cancelRequest can then cancel that request and clear the field. Every method first offers itself
 * to a Robust hot patch through PatchProxy and returns early when a patch handles it.
 */
package com.dradenor.calrevan.book.model

import android.content.Context
import android.text.TextUtils
import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.book.contract.ExerciseQuestionDetailContract
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch

class ExerciseQuestionDetailModel : ExerciseQuestionDetailContract.ModelAdapter() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Latest request from loadAllQuestionDetailData; it stays unchanged when answerList is empty,
     * because no request is made then.
     */
    var request: Request<*>? = null

    override fun cancelRequest() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                11638,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        request?.cancel()
        // Cleared after cancelling, so a repeated call does nothing and the stale request is not
        // cancelled twice.
        request = null
    }

    override fun loadAllQuestionDetailData(context: Context, answerList: String, sid: String?,
                                           callback: BaseCallback<WelvirexDetailSearch>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, answerList, sid, callback),
                this,
                changeQuickRedirect,
                false,
                11639,
                arrayOf(Context::class.java, String::class.java, String::class.java, BaseCallback::class.java),
                Void.TYPE).isSupported) {
            return
        }

    // An empty answerList makes no request and calls neither onSuccess nor onError, so a caller
    // waiting on the callback gets no reply; sid may be null and is passed through as is.
    if (!TextUtils.isEmpty(answerList)) {
        request = f.a(context,
            WelvirexDetailSearch.Input.buildInput(5,
                answerList,
                sid),
            object : f.e<WelvirexDetailSearch?>() {
            override fun onResponse(data: WelvirexDetailSearch?) {
                if (PatchProxy.proxy(arrayOf<Any?>(data),
                        this,
                        changeQuickRedirect,
                        false,
                        11640,
                        arrayOf(WelvirexDetailSearch::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                callback?.onSuccess(data)
            }
        }, object : f.b() {
            override fun onErrorResponse(error: h?) {
                if (PatchProxy.proxy(arrayOf<Any?>(error),
                        this,
                        changeQuickRedirect,
                        false,
                        11642,
                        arrayOf<Class<*>>(h::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                callback?.onError(error)
            }
        })
    }
}
}
