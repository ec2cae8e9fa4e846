/*
 * Loads the practice modules for a chosen grade, semester and book. loadModulesData builds the
 * input from the three ids, hands it with two callback objects to f.a, and keeps the returned
 * request for cancelRequest. Unlike the chapter and grade models, it does no conversion. It passes
 * a non-null ParentarithPracticeModules response straight to onSuccess and a non-null error to
 * onError. Each method first consults PatchProxy and skips its own body when the call is claimed.
 */
package com.dradenor.parent.activity.practice.model

import android.content.Context

import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.practice.contract.PracticeMathModelContract
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeModules

/**
 * 加载模块/专题
 */
class PracticeLoadModelDataModel : PracticeMathModelContract.ModelAdapter() {

    /**
     * Public and mutable, so code outside the class can read or replace it. It holds only the
     * latest load's request, because each load overwrites it.
     */
    var request: Request<*>? = null

    /**
     * Consulted by PatchProxy in every method here, including the anonymous callbacks, which reach
     * it through the companion.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * gradeId, semesterId and bookId go to buildInput in that order. Repeating the same ids starts
     * a new request rather than reusing the stored one.
     */
    override fun loadModulesData(
            context: Context,
            gradeId: String,
            semesterId: String,
            bookId: String,
            callback: BaseCallback<ParentarithPracticeModules>?
    ) {
        // A claimed call returns before any request is built, leaving the request field unchanged.
        if (PatchProxy.proxy(
                        arrayOf<Any?>(context, gradeId, semesterId, bookId, callback),
                        this,
                        changeQuickRedirect,
                        false,
                        22294,
                        arrayOf(
                                Context::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                BaseCallback::class.java
                        ),
                        Void.TYPE
                ).isSupported
        ) {
            return
        }
        // Keeping the returned request is what allows cancelRequest to stop this load.
        request = f.a(
                context,
                ParentarithPracticeModules.Input.buildInput(
                        gradeId,
                        semesterId,
                        bookId
                ),
                object : f.e<ParentarithPracticeModules?>() {
                    // The response object is handed over as received. A null response produces no
                    // callback at all.
                    override fun onResponse(response: ParentarithPracticeModules?) {
                        if (PatchProxy.proxy(
                                        arrayOf<Any?>(response),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        22296,
                                        arrayOf(
                                                ParentarithPracticeModules::class.java
                                        ),
                                        Void.TYPE
                                ).isSupported
                        ) {
                            return
                        }
                        (response)?.let { callback?.onSuccess(it) }
                    }
                },
                object : f.b() {
                    // A null error is dropped, so such a failure reaches neither onError nor
                    // onSuccess.
                    override fun onErrorResponse(error: h?) {
                        if (PatchProxy.proxy(
                                        arrayOf<Any?>(error),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        22298,
                                        arrayOf(
                                                h::class.java
                                        ),
                                        Void.TYPE
                                ).isSupported
                        ) {
                            return
                        }
                        (error)?.let { callback?.onError(it) }
                    }
                })
    }

    /**
     * Cancels only the request stored by the latest load. Clearing the field afterwards makes a
     * second call do nothing past the proxy check.
     */
    override fun cancelRequest() {
        if (PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        22295,
                        arrayOf(),
                        Void.TYPE
                ).isSupported
        ) {
            return
        }
        request?.cancel()
        request = null
    }

}
