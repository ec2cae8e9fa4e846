/*
 * Turns a fuse record list response into per-page results inside SearchResultManager. onResponse
 * casts the raw result and passes it to onResponseInternal. For a non-null response, that method
 * fills the manager's resultsByIndex entries from each record of the first list item, starting at
 * the page offset of that item's submit_id. A null response marks the session failed and
 * invalidates its range instead. After either branch, the session's pending call is removed and
 * dispatchPending is called, as FuseErrorListener does on a network error.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.search.widget.FuseCoordinateHelper
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkFuserecordlist
import com.dradenor.parent.activity.search.FuseAreaUtil

class FuseRecordListListener(
    private val session: SearchResultManager.PaperRequestModel,
    private val parser: SearchResultManager
) : NetRequest.ResponseListener<Any?>() {

    override fun onResponse(result: Any?) {
        // When a Robust patch reports isSupported, the patch has handled the call and nothing
        // below runs.
        if (PatchProxy.proxy(
                arrayOf<Any?>(result), this, changeQuickRedirect, false, 24364,
                arrayOf<Class<*>>(Any::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The cast accepts only a ParenthomeworkHomeworkFuserecordlist or null; any other result
        // type throws ClassCastException here.
        onResponseInternal(result as ParenthomeworkHomeworkFuserecordlist?)
    }

    private fun onResponseInternal(output: ParenthomeworkHomeworkFuserecordlist?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(output), this, changeQuickRedirect, false, 24363,
                arrayOf<Class<*>>(ParenthomeworkHomeworkFuserecordlist::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (output != null) {
            // 2 marks a loaded session, -1 a failed one
            session.status = 2
            // Two nested patch checks guard the page fill, one static on the manager's redirect
            // and one bound to the parser instance. If either reports isSupported, the pages stay
            // untouched, but the pending call is still released below.
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(parser, output, session), null, SearchResultManager.changeQuickRedirect, true, 24338,
                    arrayOf<Class<*>>(
                        SearchResultManager::class.java,
                        ParenthomeworkHomeworkFuserecordlist::class.java,
                        SearchResultManager.PaperRequestModel::class.java
                    ), Void.TYPE
                ).isSupported
            ) {
                val pageMap = parser.resultsByIndex
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(output, session), parser, SearchResultManager.changeQuickRedirect, false, 24325,
                        arrayOf<Class<*>>(
                            ParenthomeworkHomeworkFuserecordlist::class.java,
                            SearchResultManager.PaperRequestModel::class.java
                        ), Void.TYPE
                    ).isSupported
                ) {
                    if (output.list.isNotEmpty()) {
                        // An autoCorrect value of 2 turns merging off and any other value turns it
                        // on. The flag is written to the manager, so it outlives this response.
                        parser.autoMerge = output.homeworkInfo.autoCorrect != 2L
                        // Only the first list item is read; any further items are ignored.
                        val item = output.list[0]
                        if (item != null && item.reocrdList.isNotEmpty()) {
                            // Records fill consecutive page indexes. For example, with an offset
                            // of 4, record 0 fills page 4 and record 2 fills page 6.
                            val startIndex = parser.getPageOffset(item.submit_id)
                            val size = item.reocrdList.size
                            for (i in 0 until size) {
                                val record = item.reocrdList[i]
                                val submitDetailId = record.submit_detail_id ?: ""
                                val mergeList = ArrayList<CalreVanResult.ExpAreasItem>()
                                if (parser.autoMerge) {
                                    val merge = record.merge
                                    if (merge != null && merge.isNotEmpty()) {
                                        // A throw during conversion ends the loop for this record
                                        // only, keeping the areas already added; the rest of the
                                        // record is still processed.
                                        try {
                                            for (mergeItem in record.merge) {
                                                mergeList.add(FuseAreaUtil.transHomeWorkQuestion(mergeItem!!))
                                            }
                                        } catch (e: Throwable) {
                                        }
                                    }
                                }
                                val index = startIndex + i
                                // Manual corrections are appended to the list already held by the
                                // page entry; if no page exists at this index, they are dropped.
                                val correctionMarks = pageMap[index]?.correctList
                                val manualCorrections = record.manual_corrections
                                if (manualCorrections != null && manualCorrections.isNotEmpty()) {
                                    try {
                                        for (correction in record.manual_corrections) {
                                            // Corrections without a coordinate are skipped; a
                                            // throw stops adding this record's remaining
                                            // corrections.
                                            if (correction?.coordinate != null) {
                                                val mark = FuseCoordinateHelper.toSearchCorrection(correction)
                                                correctionMarks?.add(mark)
                                            }
                                        }
                                    } catch (e: Throwable) {
                                    }
                                }
                                val imgInfo = record.imgInfo
                                // Width, height and rotation are Long values cut to Int, and the
                                // merge areas collected above become the page's expAreas.
                                val pageData = CalreVanResult.create(
                                    record.sid,
                                    "",
                                    imgInfo.url,
                                    imgInfo.width.toInt(),
                                    record.imgInfo.height.toInt(),
                                    record.ratote.toInt(),
                                    expAreas = mergeList,
                                    titleBarContent = record.titlebarContent
                                )
                                // Safe calls skip a missing page, yet removeListener is still
                                // invoked, receiving null in that case.
                                pageMap[index]?.commentNum = item.commentNum
                                pageMap[index]?.searchResult = pageData
                                pageMap[index]?.status = 2
                                pageMap[index]?.submitDetailId = submitDetailId
                                parser.removeListener?.invoke(pageMap[index])
                            }
                        }
                    }
                }
            }
        } else {
            session.status = -1
            SearchResultManager.invalidateRange(session, parser)
        }
        // Runs after both the loaded and the failed branch, so once the patch check above is
        // passed, the submit index is always released.
        parser.removePendingCall(session.submitIndex)
        parser.dispatchPending()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
