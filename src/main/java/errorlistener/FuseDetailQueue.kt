/*
 * Fetches detailed search results for answers one request at a time and hands each result to a
 * result-dialog adapter. Models sit in requestModels, with currentModel served ahead of them;
 * sendNext marks a waiting model as sent and issues a network request keyed by its answerList.
 * DetailResponseListener and DetailErrorListener feed the outcome into applySearchResult, which
 * caches per-answer results by tid and notifies the adapter, then free the slot with removeRequest
 * and call sendNext again. clear cancels outstanding requests and resets all shared state.
 */
package errorlistener

import android.app.Activity
import androidx.collection.ArrayMap
import app.prefs.NetworkUtils
import app.prefs.StringUtils
import app.task.Logger2
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch
import com.dradenor.calrevan.search.FuseNewResultDialogAdapter
import app.net.errors.StatsLogger

class FuseDetailQueue(private val activity: Activity) {
    /**
     * Cached results keyed by tid; only filled from non-null search data, never from failures.
     */
    private val results = mutableMapOf<String, DetailResult>()
    /**
     * Queued models; their status values are 0 waiting, 1 sent, 2 answered and -1 failed.
     */
    val requestModels = arrayListOf<DetailRequestModel>()
    /**
     * Outstanding network requests keyed by answerList; its size caps concurrency at one.
     */
    private val requests = ArrayMap<String, Request<*>>()
    /**
     * When set and still waiting, this model is sent before anything in requestModels.
     */
    var currentModel: DetailRequestModel? = null
    /**
     * Receives every result produced by applySearchResult; when null, results are still cached but
     * nobody is told.
     */
    var adapter: FuseNewResultDialogAdapter? = null

    init {
        Logger2.getLogger("FuseDetailQueue")
    }

    /**
     * Returns null until a non-null response containing this tid has been applied, and again after
     * clear.
     */
    fun findResult(answerId: String):DetailResult? {
        val result = PatchProxy.proxy(arrayOf(answerId), this, changeQuickRedirect, false, 15563, arrayOf(String::class.java),
                DetailResult::class.java)
        if (result.isSupported) {
            return result.result as DetailResult?
        }
        return results[answerId]
    }


    /**
     * Linear scan that returns the first model matching both sid and answerList, or null when none
     * does.
     */
    fun findModel(sid: String, asid: String):DetailRequestModel? {
        val result = PatchProxy.proxy(arrayOf(sid, asid), this, changeQuickRedirect, false, 15567, arrayOf(String::class.java, String::class.java),
                DetailRequestModel::class.java)
        if (result.isSupported) {
            return result.result as DetailRequestModel?
        }
        if (requestModels.isNotEmpty()) {
            requestModels.forEach {
                if (it.sid == sid && it.answerList == asid) {
                    return it
                }
            }
        }
        return null
    }

    fun applySearchResult(code: Int, model: DetailRequestModel, searchData: WelvirexDetailSearch?) {
        if (PatchProxy.proxy(arrayOf(code, model, searchData), this, changeQuickRedirect, false, 15571, arrayOf(Int::class.java, DetailRequestModel::class.java, WelvirexDetailSearch::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // A null searchData reports one failure result to the adapter without caching it, so the
        // answer is asked again when its page binds; a null list produces no results and no adapter
        // callback.
        if (searchData == null) {
            adapter?.onExplainDataReady(DetailResult(code, model.sid, model.answerList, ""))
            return
        }
        searchData.list?.forEach { sdl ->
            val result = if (StringUtils.isEmpty(sdl.tid) || StringUtils.isEmpty(sdl.json)) {
                DetailResult(-1, model.sid, sdl.tid, sdl.json)
            } else {
                DetailResult(code, model.sid, sdl.tid, sdl.json)
            }
            // A repeated tid, whether within one list or across responses, overwrites the earlier
            // cached result.
            results[sdl.tid] = result
            adapter?.onExplainDataReady(result)
        }
    }

    /** Cancels what is in flight and forgets every request and result (the result view closes). */
    fun clear() {
        // Cancels each outstanding request before the map is cleared, so no callback from them
        // reaches this queue's state through requests.
        for (i in 0 until requests.size) {
            requests.valueAt(i)?.cancel()
        }
        currentModel = null
        requestModels.clear()
        requests.clear()
        results.clear()
    }

    fun removeRequest(asid: String) {
        if (PatchProxy.proxy(arrayOf(asid), this, changeQuickRedirect, false, 15572, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Drops only the outstanding entry; the model keeps its status and stays in requestModels.
        requests.remove(asid)
    }

    // At most one request runs at a time; the current model is served before the queued ones.
    fun sendNext() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15569, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // One slot exists when nothing is outstanding (1 - 0 = 1); any outstanding request makes
        // this 0 and nothing is sent.
        var needCount = 1 - requests.size
        if (needCount > 0) {
            currentModel?.let {
                // Because status becomes 1 before sending, a model that is both currentModel and
                // in requestModels is sent only once.
                if (it.status == 0) {
                    it.status = 1
                    sendRequest(it)
                    needCount--
                }
            }

            if (needCount > 0) {
                requestModels.forEach {
                    if (it.status == 0) {
                        it.status = 1
                        sendRequest(it)
                        if (--needCount <= 0) {
                            return
                        }
                    }
                }
            }
        }
    }

    private fun sendRequest(model: DetailRequestModel) {
        if (PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 15570, arrayOf(DetailRequestModel::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Offline, the model fails with code -2 through applySearchResult, then sendNext tries the
        // next waiting model, so all waiting models fail in turn through nested calls.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            model.status = -1
            applySearchResult(-2, model, null)
            removeRequest(model.answerList)
            sendNext()
            return
        }
        // The request carries the model's answerList and sid.
        val input = WelvirexDetailSearch.Input.buildInput(5, model.answerList, model.sid)
        val listener = DetailResponseListener(model, this)
        val error = DetailErrorListener(model, this)
        val request = NetRequest.send(activity, input, listener, error)
        // Recorded only if the status is still 1 after send returns, so a model already moved on
        // is not counted as outstanding.
        if (model.status == 1) {
            requests[model.answerList] = request
        }
    }


    /**
     * The no-argument constructor yields empty sid and answerList with status 0.
     */
    data class DetailRequestModel(val sid: String, val answerList: String, var status: Int = 0) {
        constructor() : this("", "")

        override fun equals(other: Any?): Boolean {
            val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 15581, arrayOf<Class<*>>(Any::class.java),
                    Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is DetailRequestModel) {
                return false
            }
            // Status takes part in equality and hashing, so a model changes identity as it is sent
            // and answered.
            return sid == other.sid && answerList == other.answerList && status == other.status
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15580, arrayOf<Class<*>>(), Int::class.java)
            if (result.isSupported) {
                return result.result as Int
            }
            return (sid.hashCode() * 31 + answerList.hashCode()) * 31 + status
        }

        override fun toString(): String {
            return "DetailRequestModel(sid=$sid, answerList=$answerList, status=$status)"
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * fisJson holds the raw json of one list entry; failure results built from a null response
     * carry answerList as tid and an empty fisJson.
     */
    data class DetailResult(val code: Int, val sid: String, val tid: String, val fisJson: String) {
        override fun equals(other: Any?): Boolean {
            val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 15588, arrayOf<Class<*>>(Any::class.java),
                    Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is DetailResult) {
                return false
            }
            return code == other.code && sid == other.sid && tid == other.tid && fisJson == other.fisJson
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15587, arrayOf<Class<*>>(), Int::class.java)
            if (result.isSupported) {
                return result.result as Int
            }
            return ((code * 31 + sid.hashCode()) * 31 + tid.hashCode()) * 31 + fisJson.hashCode()
        }

        override fun toString(): String {
            return "DetailResult(code=$code, sid=$sid, tid=$tid, fisJson=$fisJson)"
        }

        constructor() : this(0, "", "", "")

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Handles a successful network reply for one model.
     */
    private class DetailResponseListener(private val model: DetailRequestModel, private val queue: FuseDetailQueue) : NetRequest.ResponseListener<Any>() {
        override fun onResponse(response: Any?) {
            if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 15590, arrayOf<Class<*>>(Any::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            val result = response as WelvirexDetailSearch?
            if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 15589, arrayOf(WelvirexDetailSearch::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            // A non-null reply marks the model answered with code 0; a null reply marks it failed
            // with code -1 and produces one failure result.
            if (result != null) {
                model.status = 2
                queue.applySearchResult(0, model, result)
            } else {
                model.status = -1
                queue.applySearchResult(-1, model, null)
            }
            StatsLogger.logEvent("FUSE_DETAIL_NO_RESULT_RELOAD")
            // The slot is freed before sendNext, otherwise the outstanding entry would hold
            // needCount at 0 and the queue would stall.
            queue.removeRequest(model.answerList)
            sendNext(queue)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Handles a failed network reply for one model.
     */
    private class DetailErrorListener(private val model: DetailRequestModel, private val queue: FuseDetailQueue) : NetRequest.ErrorListener() {

        override fun onErrorResponse(error: NetError?) {
            if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 15591, arrayOf(NetError::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            model.status = -1
            // Uses the error's own code when one is present, otherwise -1.
            queue.applySearchResult(error?.errorInfo?.code ?: -1, model, null)
            queue.removeRequest(model.answerList)
            sendNext(queue)
            StatsLogger.logEvent("FUSE_DETAIL_NO_RESULT")
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static entry that lets the listeners, which hold only the queue, start the next request.
         */
        fun sendNext(it: FuseDetailQueue) {
            if (PatchProxy.proxy(arrayOf(it), null, changeQuickRedirect, true, 15575, arrayOf(FuseDetailQueue::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            it.sendNext()
        }

    }
}
