/*
 * Queues detail lookups for a wrong-book result screen along two independent tracks, one for
 * picture search detail and one for questions detail. Each track runs at most one network call at
 * a time. Callers fill the pending list or set a head request, then call the track's dispatch
 * method, which starts the head first and then the first waiting pending entry. Each finished call
 * caches its result by tid, notifies the track's listener, drops its in-flight entry and
 * dispatches again, so a queue drains itself one request after another.
 */
package com.dradenor.parent.activity.wrong.model

import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVanDetail
import com.dradenor.parent.common.net.model.v1.ParentNotebookQuestionsDetail
import com.dradenor.parent.common.net.model.v1.QuestionsDetail
import app.prefs.NetworkUtils
import app.prefs.StringUtils
import app.task.Logger2

class WrongBookFuseDetailQueue(val activity: WrongBookCalreVanResultActivity) {

    val logger: Logger2 = Logger2.getLogger("FuseDetailQueue")

    // --- Pic fuse search detail ---
    val pendingPicRequests = arrayListOf<DetailRequestModel>()
    /**
     * Holds in-flight calls keyed by tid. Its size sets the dispatch budget, and an entry is
     * removed once that tid's call answers or fails.
     */
    val picRequestCalls = ArrayMap<String, Request<*>>()
    /**
     * Started ahead of every pending entry, but only while its status is still 0.
     */
    var headPicRequest: DetailRequestModel? = null
    var picListener: PicCalreVanListener? = null
    /**
     * Keeps the latest result per tid, so a later result for the same tid replaces the earlier
     * one. This class never removes entries.
     */
    val mCachePicCalreVanDetailResult = object : HashMap<String, PicCalreVanDetailResult>() {}

    // --- Questions detail ---
    val pendingQuestionsRequests = arrayListOf<DetailRequestModel>()
    val questionsRequestCalls = ArrayMap<String, Request<*>>()
    var headQuestionsRequest: DetailRequestModel? = null
    var questionsListener: QuestionsDetailListener? = null
    val mCacheQuestionsResult = object : HashMap<String, PicCalreVanDetailResult>() {}

    /**
     * status 0 means waiting, 1 started, 2 answered and -1 failed or skipped without network.
     * Dispatch starts only entries at 0, so each entry runs at most once unless something sets it
     * back to 0.
     */
    data class DetailRequestModel(
        val sid: String = "",
        val tid: String = "",
        val inTid: String = "",
        val tids: String? = null,
        var status: Int = 0,
    )

    /**
     * code is 0 on success and -1 for a missing reply or an error without a code. It is -2 when
     * data network is not allowed; otherwise it is the server's error code.
     */
    data class PicCalreVanDetailResult(
        @JvmField val code: Int = 0,
        val sid: String = "",
        val tid: String = "",
        @JvmField val json: String = "",
    )

    interface QuestionsDetailListener {
        fun onQuestionsDetailResult(result: PicCalreVanDetailResult)
    }

    interface PicCalreVanListener {
        fun onPicCalreVanResult(result: PicCalreVanDetailResult)
    }

    /**
     * Returns null until a questions call for this tid has finished, whether it succeeded or
     * failed.
     */
    fun getQuestionsResult(tid: String): PicCalreVanDetailResult? = mCacheQuestionsResult[tid]

    fun getPicResult(tid: String): PicCalreVanDetailResult? = mCachePicCalreVanDetailResult[tid]

    fun buildEmptyQuestionsDetail(tid: String): ParentNotebookQuestionsDetail {
        val detail = ParentNotebookQuestionsDetail()
        // The item is filled in but not attached to the returned detail
        val item = QuestionsDetail.DetailItem()
        item.tid = tid
        item.html = ""
        return detail
    }

    /**
     * Matches on both sid and tid and returns the first such entry in list order, or null when
     * none match.
     */
    fun findPendingPicRequest(sid: String, tid: String): DetailRequestModel? {
        if (pendingPicRequests.isEmpty()) return null
        return pendingPicRequests.firstOrNull {
            it.sid == sid && it.tid == tid
        }
    }

    fun findPendingQuestionsRequest(sid: String, tid: String): DetailRequestModel? {
        if (pendingQuestionsRequests.isEmpty()) return null
        return pendingQuestionsRequests.firstOrNull {
            it.sid == sid && it.tid == tid
        }
    }

    /**
     * Caches before notifying, so a listener that calls getPicResult for this tid already sees the
     * new result.
     */
    fun onPicSearchResult(code: Int, model: DetailRequestModel, json: String) {
        val tid = model.tid
        val result = PicCalreVanDetailResult(code, model.sid, tid, json)
        mCachePicCalreVanDetailResult.put(tid, result)
        picListener?.onPicCalreVanResult(result)
    }

    fun onQuestionsResult(code: Int, model: DetailRequestModel, detail: ParentNotebookQuestionsDetail) {
        val tid = model.tid
        // An empty tid is dropped without caching or notifying the listener; the picture track has
        // no such check.
        if (StringUtils.isEmpty(tid)) return
        val result = PicCalreVanDetailResult(code, model.sid, tid, detail.json)
        mCacheQuestionsResult.put(tid, result)
        questionsListener?.onQuestionsDetailResult(result)
    }

    fun removeQuestionsCall(key: String) {
        questionsRequestCalls.remove(key)
    }

    fun removePicCall(key: String) {
        picRequestCalls.remove(key)
    }

    fun dispatchPicRequests() {
        // The budget allows one call at a time. With no calls in flight, 1 - 0 = 1 and one entry
        // starts; with one in flight, 1 - 1 = 0 and nothing starts.
        val maxCount = 1 - picRequestCalls.size
        var count = 0
        if (maxCount <= 0) return
        val head = headPicRequest
        if (head != null && head.status == 0) {
            head.status = 1
            startPicRequest(head)
            // The head counts against the budget, so when the head starts, the pending list is not
            // touched.
            count += 1 - 0
        }
        if (count >= maxCount) return
        // Scans in list order and starts the first waiting entry; entries at 1, 2 or -1 are
        // skipped.
        for (i in 0 until pendingPicRequests.size) {
            val model = pendingPicRequests[i]
            if (model.status == 0) {
                model.status = 1
                startPicRequest(model)
                count += 1
                if (count >= maxCount) return
            }
        }
    }

    fun dispatchQuestionsRequests() {
        // Uses the same one-at-a-time budget and order as dispatchPicRequests, applied to the
        // questions track.
        val maxCount = 1 - questionsRequestCalls.size
        var count = 0
        if (maxCount <= 0) return
        val head = headQuestionsRequest
        if (head != null && head.status == 0) {
            head.status = 1
            startQuestionsRequest(head)
            count += 1 - 0
        }
        if (count >= maxCount) return
        for (i in 0 until pendingQuestionsRequests.size) {
            val model = pendingQuestionsRequests[i]
            if (model.status == 0) {
                model.status = 1
                startQuestionsRequest(model)
                count += 1
                if (count >= maxCount) return
            }
        }
    }

    fun startPicRequest(model: DetailRequestModel) {
        // Without data network the entry fails at once with code -2 and the next waiting entry is
        // dispatched, so the calls chain through the queue and fail each waiting entry in turn.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            model.status = -1
            onPicSearchResult(-2, model, "")
            removePicCall(model.tid)
            dispatchPicRequests()
            return
        }
        val call = NetRequest.post(activity,
            ParentNotebookPicCalreVanDetail.Input.buildInput(model.tid),
            object : NetRequest.ResponseListener<ParentNotebookPicCalreVanDetail>() {
                override fun onResponse(response: ParentNotebookPicCalreVanDetail?) {
                    if (response != null && response.jsons != null) {
                        model.status = 2
                        // An empty jsons list still counts as success with an empty json string;
                        // only the first element is used.
                        onPicSearchResult(0, model, if (response.jsons.isEmpty()) "" else response.jsons[0])
                    } else {
                        model.status = -1
                        onPicSearchResult(-1, model, "")
                    }
                    // Frees the slot before dispatching. Otherwise the budget would stay at zero
                    // and the queue would stall.
                    removePicCall(model.tid)
                    dispatchPicRequests()
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    model.status = -1
                    onPicSearchResult(error?.errorInfo?.code ?: -1, model, "")
                    removePicCall(model.tid)
                    dispatchPicRequests()
                }
            })
        // The call is tracked only while the entry is still at status 1. A callback that has
        // already finished the entry therefore leaves no stale entry that would block dispatch.
        if (model.status == 1) {
            picRequestCalls.put(model.tid, call)
        }
    }

    fun startQuestionsRequest(model: DetailRequestModel) {
        if (!NetworkUtils.isDataNetworkAllowed()) {
            model.status = -1
            val tid = model.tid
            // The questions track reports failures with a blank detail object rather than a bare
            // json string.
            onQuestionsResult(-2, model, buildEmptyQuestionsDetail(tid))
            removeQuestionsCall(tid)
            dispatchQuestionsRequests()
            return
        }
        val call = NetRequest.post(activity,
            ParentNotebookQuestionsDetail.Input.buildInput(
                model.tid),
            object : NetRequest.ResponseListener<ParentNotebookQuestionsDetail>() {
                override fun onResponse(response: ParentNotebookQuestionsDetail?) {
                    if (response != null) {
                        model.status = 2
                        onQuestionsResult(0, model, response)
                    } else {
                        model.status = -1
                        onQuestionsResult(-1, model, buildEmptyQuestionsDetail(model.tid))
                    }
                    removeQuestionsCall(model.tid)
                    dispatchQuestionsRequests()
                }
            },
            object : NetRequest.ErrorListener() {
                // The error code falls back to -1 when the error carries no info.
                override fun onErrorResponse(error: NetError) {
                    model.status = -1
                    val tid = model.tid
                    onQuestionsResult(
                        error.errorInfo?.code ?: -1,
                        model,
                        buildEmptyQuestionsDetail(tid))
                    removeQuestionsCall(tid)
                    dispatchQuestionsRequests()
                }
            })
        // Applies the same status check as startPicRequest before the call is tracked.
        if (model.status == 1) {
            questionsRequestCalls.put(model.tid, call)
        }
    }
}
