/*
 * Holds detail requests, each pairing a sid with an answer list in JSON, and works through them
 * one at a time. dispatchRequests picks a waiting request, serving currentRequest before the list
 * order. handleResponse parses that request's answer list and stores one DetailResult per answer
 * id in resultsByTid, telling the adapter about each one. It then calls dispatchRequests again, so
 * the pending requests are chained one after another. clear cancels the calls in activeCalls and
 * resets all state.
 */
package com.dradenor.calrevan.search.queue

import android.app.Activity
import androidx.annotation.Keep
import androidx.collection.ArrayMap
import app.prefs.StringUtils
import app.task.Logger2
import com.alibaba.fastjson.TypeReference
import com.android.volley.Request
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.search.FuseNewResultDialogAdapter
import json.JsonParser2

/**
 *
 * 查询批改结果的答案列表详情
 *
 */
class FuseDetailQueue(
    activity: Activity
) {

    /**
     * Result for one answer, found by its tid. Two results are equal only when all four fields
     * match.
     */
    class DetailResult(
        val sid: String = "",
        val tid: String = ""
    ) {
        var inWrongNotebook: Int = 0
        var wid: String? = ""
        /**
         * The hash includes the mutable inWrongNotebook and wid, so changing either one changes
         * the hash of an instance already placed in a hashed collection.
         */
        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + tid.hashCode()
            result = 31 * result + inWrongNotebook
            result = 31 * result + (wid?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DetailResult(code=0, sid=$sid, tid=$tid, inWrongNotebook=$inWrongNotebook, wid=$wid)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetailResult) return false

            if (sid != other.sid) return false
            if (tid != other.tid) return false
            if (inWrongNotebook != other.inWrongNotebook) return false
            if (wid != other.wid) return false

            return true
        }
    }

    /**
     * 请求抽象
     * 0 初始化
     * 1 请求中
     * 2 请求完成
     */
    class DetailRequestModel(
        val sid: String = "",
        val style: Int = -1,
        val answerList: String = ""
    ) {
        /**
         * The status is part of equals and hashCode, so the same sid, style and answer list in two
         * different states compare unequal.
         */
        var status : Int = 0
        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + style
            result = 31 * result + answerList.hashCode()
            result = 31 * result + status
            return result
        }

        override fun toString(): String {
            return "DetailRequestModel(sid=$sid, style=$style, answerList=$answerList, status=$status)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetailRequestModel) return false

            if (sid != other.sid) return false
            if (style != other.style) return false
            if (answerList != other.answerList) return false
            if (status != other.status) return false

            return true
        }
    }

    /**
     * 请求列表
     */
    val requests = ArrayList<DetailRequestModel>()
    /**
     * Keyed by the answer list string, as handleResponse shows when it removes entries. Its size
     * alone decides whether dispatchRequests may start anything.
     */
    val activeCalls = ArrayMap<String, Request<*>>()
    /**
     * Filled by handleResponse. A later answer with the same tid replaces the earlier result.
     */
    val resultsByTid = mutableMapOf<String, DetailResult>()
    var adapter: FuseNewResultDialogAdapter? = null

    init {
        Logger2.getLogger(FuseDetailQueue::class.java.simpleName)
    }

    /**
     * 查找结果
     */
    fun getResultByTid(tid: String): DetailResult? {
        return resultsByTid[tid]
    }

    /**
     * 当前正在请求的
     *
     */
    var currentRequest: DetailRequestModel? = null
    /**
     * 查找旧请求
     */
    fun findRequest(sid: String, answerList: String): DetailRequestModel? {
        // Returns the first match in list order, comparing only sid and answerList. Style and
        // status are ignored.
        if (requests.isNotEmpty()) {
            requests.forEach { r->
                if (r.sid == sid && r.answerList == answerList) {
                    return r
                }
            }
        }
        return null
    }

    /**
     * Asks again for the request of a page that shows the error view: it goes back to waiting and
     * is served first.
     */
    fun reloadDetail(sid: String, answerList: String) {
        // A reload for an unknown sid and answer list does nothing.
        val request = findRequest(sid, answerList) ?: return
        request.status = 0
        // Setting currentRequest makes dispatchRequests check this request before the list. It
        // still starts only if activeCalls is empty.
        currentRequest = request
        dispatchRequests()
    }

    @Keep
    private inner class FuseInWrongBookDetailQueueHandleResultDetailList1 :
            TypeReference<ArrayList<WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem?>?>() {
    }

    fun handleResponse(request: DetailRequestModel) {
        // The request is marked done before parsing, so the dispatchRequests call at the end
        // cannot pick it again.
        request.status = 2
        val sid = request.sid
        val answerList = request.answerList
        // If parsing gives null, the loop is skipped and the request still counts as done.
        val tips = JsonParser2.fromJson(answerList, FuseInWrongBookDetailQueueHandleResultDetailList1().type) as ArrayList<WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem?>?
        tips?.forEach { tip->
            if (!StringUtils.isEmpty(tip?.id)) {
                val r = DetailResult(sid, tip!!.id)
                resultsByTid[tip.id] = r
                adapter?.onReasonUpdated(r)
            } else {
                // Null items and items with a null id are skipped. Any other id that StringUtils
                // counts as empty is still stored under that id.
                val id = tip?.id ?: return@forEach
                val result = DetailResult(sid = sid, tid = id)
                resultsByTid[id] = result
                adapter?.onReasonUpdated(result)
            }
        }
        // Dropping the key frees the single slot before the next dispatch. Each pending request
        // therefore adds one nested handleResponse and dispatchRequests frame.
        activeCalls.remove(answerList)
        dispatchRequests()
    }

    /** Cancels what is in flight and forgets every request and result (the result view closes). */
    fun clear() {
        for (i in 0 until activeCalls.size) {
            activeCalls.valueAt(i)?.cancel()
        }
        currentRequest = null
        requests.clear()
        activeCalls.clear()
        resultsByTid.clear()
    }

    fun dispatchRequests() {
        // With an empty activeCalls this gives 1 free slot, so one request is started. With one
        // call in flight it gives 0, and nothing is started.
        var remainingSlots = 1 - activeCalls.size
        if (remainingSlots > 0) {
            currentRequest?.let {
                if (it.status == 0) {
                    it.status = 1
                    // The request is handled synchronously. Its nested dispatch runs the remaining
                    // waiting requests, so the slot is already used up by the time this call
                    // returns.
                    handleResponse(it)
                    remainingSlots--
                }
            }
            if (remainingSlots > 0) {
                requests?.forEach { r ->
                    if (r.status == 0) {
                        r.status = 1
                        handleResponse(r)
                        remainingSlots--
                        if (remainingSlots <= 0) {
                            return
                        }
                    }
                }
            }
        }
    }
}
