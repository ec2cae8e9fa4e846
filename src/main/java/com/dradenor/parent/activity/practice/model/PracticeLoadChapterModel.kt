/*
 * Turns a book and module pair into chapter data for the practice chapter screen. loadChapterData
 * hands the ids and two callback objects to f.a and keeps the returned Volley request. The success
 * callback passes the response through transFormData before calling onSuccess, and the error
 * callback forwards a non-null error to onError. cancelRequest cancels and drops the kept request,
 * so it only acts after a load has started and only on the latest one. Every method first offers
 * itself to PatchProxy and skips its own body when the call is claimed.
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
import com.dradenor.parent.activity.practice.contract.PracticeMathChapterContract
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters

/**
 * 加载章节/数据
 */
class PracticeLoadChapterModel : PracticeMathChapterContract.ModelAdapter() {

    /**
     * Holds the request from the latest loadChapterData call. A second load overwrites it without
     * cancelling the first, so cancelRequest reaches only the newest one.
     */
    var request: Request<*>? = null

    /**
     * Shared by every instance and by the anonymous callbacks below, which read it through the
     * companion. It is the object PatchProxy consults on each call.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Results arrive only through callback. A null callback lets the load run with nothing
     * notified. A response that transFormData turns into null reaches neither onSuccess nor
     * onError.
     */
    override fun loadChapterData(
            context: Context,
            bookId: String,
            moduleId: String,
            callback: BaseCallback<ChapterData>?
    ) {
        // If the PatchProxy result reports isSupported, the claimed call replaces this body, and
        // no request is created or stored.
        if (PatchProxy.proxy(
                        arrayOf<Any?>(context, bookId, moduleId, callback),
                        this,
                        changeQuickRedirect,
                        false,
                        22280,
                        arrayOf(
                                Context::class.java, String::class.java, String::class.java, BaseCallback::class.java
                        ),
                        Void.TYPE
                ).isSupported
        ) {
            return
        }
        // The object returned by f.a is kept in request so that cancelRequest can cancel it later.
        request = f.a(
                context,
                ParentarithPracticeChapters.Input.buildInput(
                        bookId,
                        moduleId
                ),
                object : f.e<ParentarithPracticeChapters?>() {
                    // Converts the raw response first. onSuccess fires only when the conversion
                    // yields a non-null ChapterData.
                    override fun onResponse(response: ParentarithPracticeChapters?) {
                        if (PatchProxy.proxy(
                                        arrayOf<Any?>(response),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        22284,
                                        arrayOf(
                                                ParentarithPracticeChapters::class.java
                                        ),
                                        Void.TYPE
                                ).isSupported
                        ) {
                            return
                        }
                        (transFormData(response))?.let { callback?.onSuccess(it) }
                    }
                },
                object : f.b() {
                    // A null error is dropped, which leaves the caller without any callback for
                    // this load.
                    override fun onErrorResponse(error: h?) {
                        if (PatchProxy.proxy(
                                        arrayOf<Any?>(error),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        22286,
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
     * With no request stored, this does nothing beyond the proxy check. Because the field is
     * cleared afterwards, a repeated call is also a no-op.
     */
    override fun cancelRequest() {
        if (PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        22281,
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
     * Flattens the nested chapter response into one ChapterData whose sections list mixes chapter
     * header rows and section rows in display order. Returns null only for a null response when
     * PatchProxy does not claim the call. When the call is claimed, the patched result is cast to
     * ChapterData.
     */
    private fun transFormData(response: ParentarithPracticeChapters?): ChapterData? {
        val proxy: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(response),
                this,
                changeQuickRedirect,
                false,
                22282,
                arrayOf(
                        ParentarithPracticeChapters::class.java
                ),
                ChapterData::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as ChapterData
        }
        if (response == null) {
            return null
        }
        // lastChapter and chapters are asserted non-null with !!, so a response missing either
        // throws instead of returning null. locationInfo and currentSection are read directly, so
        // they must also be present.
        val chapterData = ChapterData().apply {
            this.lastChapter = LastChapter().apply {
                this.chapterId = response.lastChapter!!.chapterId
                this.sectionId = response.lastChapter.sectionId
            }
            this.locationInfo = LocationInfo().apply {
                this.city = response.locationInfo.city
                this.cityCode = response.locationInfo.cityCode
            }
            this.currentSection = CurrentSection().apply {
                this.chapterId = response.currentSection.chapterId
                this.sectionId = response.currentSection.sectionId
            }
        }
        // Each chapter adds one row with 1 as first argument, then one row with 2 for each
        // subsection. Example: chapters A (sections a1, a2) and B (section b1) give A(1, last
        // argument true), a1(2, false), a2(2, true), B(1, false), b1(2, true). A header's last
        // argument marks the first chapter, and a section's last argument marks the last section
        // of its chapter.
        val itemList = arrayListOf<SectionsItem>()
        response.chapters!!.forEachIndexed { index, chapter ->
            itemList.add(
                    SectionsItem(
                            1,
                            chapter.chapterName!!,
                            "",
                            "",
                            "",
                            null,
                            null,
                            null,
                            "",
                            false,
                            index == 0
                    )
            )
            // subSections must be non-null for every chapter. An empty list adds only the header
            // row for that chapter.
            chapter.subSections!!.forEachIndexed { subSectionIndex, data ->
                itemList.add(
                        SectionsItem(
                                2,
                                chapter.chapterName!!,
                                data.sectionId,
                                data.sectionName,
                                data.exampleStr,
                                data.amountOptions,
                                data.exerciseInfo,
                                data.exampleImage,
                                data.rankInfo,
                                subSectionIndex == chapter.subSections!!.size - 1
                        )
                )
            }
        }
        // The flattened list replaces whatever sections ChapterData() started with.
        chapterData.sections = itemList
        return chapterData
    }

}
