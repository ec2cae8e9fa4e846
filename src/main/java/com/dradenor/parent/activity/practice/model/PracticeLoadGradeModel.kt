/*
 * Fetches the grade, semester and book tree and a default selection for the practice screen.
 * loadGradeData builds its input from the constants "2" and "", hands it with two callback objects
 * to f.a, and keeps the returned request. A response goes through transformResponse into
 * PracticeGradeMaterials before onSuccess, and a non-null error goes to onError. cancelRequest
 * cancels and clears the kept request. Each method first checks PatchProxy and returns early when
 * the call is claimed.
 */
package com.dradenor.parent.activity.practice.model

import android.content.Context

import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.practice.contract.PracticeMathModelContract
import com.dradenor.parent.common.net.model.v1.ParentarithYwBooks

/**
 * 加载年级
 */
class PracticeLoadGradeModel : PracticeMathModelContract.ModelAdapter() {

    /**
     * Private here, so only cancelRequest and the next loadGradeData touch it. A new load replaces
     * the stored request without cancelling the previous one.
     */
    private var request: Request<*>? = null

    /**
     * Read by PatchProxy in every method of this class, including the anonymous callbacks, which
     * resolve it through the companion.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Takes no ids beyond the context, and every call builds the same input. Results reach the
     * caller only through callback, never as a return value.
     */
    override fun loadGradeData(
            context: Context,
            callback: BaseCallback<PracticeGradeMaterials>?
    ) {
        // When PatchProxy claims the call, no request is built and the request field keeps its old
        // value.
        if (PatchProxy.proxy(
                        arrayOf<Any?>(context, callback),
                        this,
                        changeQuickRedirect,
                        false,
                        22287,
                        arrayOf(
                                Context::class.java, BaseCallback::class.java
                        ),
                        Void.TYPE
                ).isSupported
        ) {
            return
        }
        // Assigning the result lets cancelRequest stop this load. The response and error objects
        // below are the only paths back to callback.
        request = f.a(
                context,
                ParentarithYwBooks.Input.buildInput(
                        "2",
                        ""
                ),
                object : f.e<ParentarithYwBooks?>() {
                    // onSuccess runs only if transformResponse returns non-null. For an unclaimed
                    // call, that means response was non-null.
                    override fun onResponse(response: ParentarithYwBooks?) {
                        if (PatchProxy.proxy(
                                        arrayOf<Any?>(response),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        22291,
                                        arrayOf(
                                                ParentarithYwBooks::class.java
                                        ),
                                        Void.TYPE
                                ).isSupported
                        ) {
                            return
                        }
                        (transformResponse(response))?.let { callback?.onSuccess(it) }
                    }
                },
                object : f.b() {
                    // Null errors are ignored, so the caller hears nothing for such a failure.
                    override fun onErrorResponse(error: h?) {
                        if (PatchProxy.proxy(
                                        arrayOf<Any?>(error),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        22293,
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
     * Cancels the latest stored request, if any, and then clears the field so a cancelled request
     * is not kept.
     */
    override fun cancelRequest() {
        if (PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        22288,
                        arrayOf(),
                        Void.TYPE
                ).isSupported
        ) {
            return
        }
        request?.cancel()
        request = null
    }

    /**
     * Copies the three-level server tree into PracticeGradeMaterials. Each books entry becomes a
     * Grade, its subSemesters become Semesters, and their subBooks become Books, keeping server
     * order at every level. Example: one grade with two semesters holding three and one books
     * gives a gradeList of size 1, with a semesterList of size 2 whose bookLists have sizes 3 and
     * 1.
     */
    private fun transformResponse(response: ParentarithYwBooks?): PracticeGradeMaterials? {
        val proxy: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(response),
                this,
                changeQuickRedirect,
                false,
                22289,
                arrayOf(
                        ParentarithYwBooks::class.java
                ),
                PracticeGradeMaterials::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as PracticeGradeMaterials
        }
        // Only a null response yields null. From here on, null lists or a null defaultBook throw
        // through the !! assertions instead.
        response ?: return null
        val gradeMaterials = PracticeGradeMaterials().apply {
            this.gradeList = arrayListOf<PracticeGradeMaterials.Grade>().apply {
                // Inside the nested apply blocks, each it shadows the outer one. Here it is a
                // grade entry, at subSemesters a semester entry, and at subBooks a book entry,
                // while this is the list or object being filled.
                response.books!!.forEach {
                    this.add(
                            PracticeGradeMaterials.Grade().apply {
                                this.gradeId = it.gradeId
                                this.gradeName = it.gradeName
                                this.semesterList = arrayListOf<PracticeGradeMaterials.Semester>().apply {
                                    it.subSemesters!!.forEach {
                                        this.add(
                                                PracticeGradeMaterials.Semester().apply {
                                                    this.semesterId = it.semesterId
                                                    this.semesterName = it.semesterName
                                                    this.bookList = arrayListOf<PracticeGradeMaterials.Book>().apply {
                                                        // Empty subBooks or subSemesters simply give empty
                                                        // lists; only null ones throw.
                                                        it.subBooks!!.forEach {
                                                            this.add(
                                                                    PracticeGradeMaterials.Book().apply {
                                                                        this.bookId = it.bookId
                                                                        this.bookName = it.bookName
                                                                    }
                                                            )
                                                        }
                                                    }
                                                }
                                        )
                                    }
                                }
                            }
                    )
                }
            }
        }
        // defaultBook must be present. Its six fields are copied in order into
        // DefaultGradeMaterials, without checking that this book appears in gradeList.
        val defaultBook = response.defaultBook
        gradeMaterials.apply {
            this.defaultGradeMaterials = PracticeGradeMaterials.DefaultGradeMaterials(
                    defaultBook!!.gradeId,
                    defaultBook.gradeName,
                    defaultBook.semesterId,
                    defaultBook.semesterName,
                    defaultBook.bookId,
                    defaultBook.bookName
            )
        }
        return gradeMaterials
    }

}
