/*
 * Passes an input built from wids and source to f.a with two listeners, relaying a non-null reply
 * to the callback's onSuccess and an h error to onError. The Request returned is stored so
 * cancelRequest can cancel it.
 */
package com.dradenor.parent.activity.practice.model

import android.content.Context
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.practice.contract.PracticeResultContract
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeClearmistake

class PracticeClearMistakeModel : PracticeResultContract.ModelAdapter() {
    /**
     * Holds only the latest request; a second clearMistake call overwrites it, so cancelRequest
     * reaches only that one.
     */
    private var request: com.android.volley.Request<*>? = null

    override fun clearMistake(context: Context, wids: String, source: String, callback: BaseCallback<ParentarithPracticeClearmistake>?) {
        request = com.baidu.homework.common.net.f.a(context,
            ParentarithPracticeClearmistake.Input.buildInput(wids, source),
            object : f.e<ParentarithPracticeClearmistake>() {
                override fun onResponse(data: ParentarithPracticeClearmistake?) {
                    (data)?.let { callback?.onSuccess(it) }
                }
            },
            object : f.b() {
                override fun onErrorResponse(netError: h) {
                    callback?.onError(netError)
                }
            })
    }

    override fun cancelRequest() {
        request?.cancel()
        request = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
