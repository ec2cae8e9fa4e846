/*
 * Runs word lookups for queued questions with at most three in flight. scheduleRequests starts
 * INIT models, a chosen priority model first. Every completion, from a listener or an early
 * failure in sendRequest, stores a Result keyed "sid||answerList", pushes it to the adapter, frees
 * its slot and reschedules, so the queue drains in order.
 */
package errorlistener

import android.app.Activity
import androidx.collection.ArrayMap
import app.AppHolder
import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.net.model.v1.WelvirexDetailWord
import com.dradenor.calrevan.search.FuseNewResultDialogAdapter
import org.json.JSONArray
import app.prefs.NetworkUtils

private const val PARAM_BUSINESS_TYPE = 5       //业务类型，写死

internal const val RESPONSE_CODE_FAILED = -1       //请求失败
private const val RESPONSE_CODE_NO_NETWORK = -2       //无网络
private const val REQUEST_COUNT_MAX = 3          //同时最多并发请求3个

class YwRequestManager(private val activity: Activity?) {

    private val jsonArray = JSONArray()

    private val buffer = StringBuilder("")

    // 请求队列
    val queue = arrayListOf<RequestModel>()

    //正在请求中的
    private val pendingRequests = ArrayMap<String, Request<*>>()
    // 请求结果
    private val results = LinkedHashMap<String, Result>()
    // 优先发起的请求
    private var pendingRequest: RequestModel? = null

    /**
     * Gets every delivered result; when it is null, results are only kept in the map.
     */
    var adapter: FuseNewResultDialogAdapter? = null

    /**
     * Resolves the pair through the queue; an unknown pair gives a null model and the empty key,
     * which no stored result uses.
     */
    fun getResult(sid: String?, answerList: String?): Result? {
        if (sid != null && answerList != null) {
            val obj = findRequest(sid, answerList)
            val key = buildKey(obj)
            return results[key]
        }
        return null
    }

    fun findRequest(sid: String?, answerList: String?): RequestModel? {
        if (queue.isNotEmpty()) {
            for (obj in queue) {
                if (obj.answerList == answerList && obj.sid == sid) {
                    return obj
                }
            }
        }
        return null
    }

    /**
     * For sid "a" and answerList "b" the key is "a||b"; a null model gives the empty key.
     */
    fun buildKey(model: RequestModel?): String {
        var key = ""
        if (model?.sid != null) {
            key = "${model.sid}||${model.answerList}"
        }
        return key
    }

    /**
     * A later result for the same pair replaces the earlier one, and the result map keeps the
     * first insertion order.
     */
    fun deliverResult(code: Int, model: RequestModel, json: String = "") {
        val sid = model.sid
        val answerList = model.answerList

        val result = Result()
        result.sid = sid
        result.code = code
        result.answerList = answerList
        result.json = json

        val key = buildKey(model)
        results[key] = result

        adapter?.refreshByAskPerson(sid, result)
    }

    /**
     * Only drops the map entry keyed by answerList, so its slot counts as free; it does not cancel
     * the network call.
     */
    fun cancelRequest(ywIds: String) {
        pendingRequests.remove(ywIds)
    }

    fun sendRequest(model: RequestModel) {
        val answerList = model.answerList
        // Checked before the empty-answerList case, so with no network the code is -2 even for an
        // empty list.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            model.status = RequestStatus.FAILED
            deliverResult(RESPONSE_CODE_NO_NETWORK, model)
            cancelRequest(answerList)
            scheduleRequests()
            return
        }
        if (answerList.isEmpty()) {
            model.status = RequestStatus.FAILED
            deliverResult(RESPONSE_CODE_FAILED, model)
            cancelRequest(answerList)
            scheduleRequests()
            return
        }
        val input = WelvirexDetailWord.Input.buildInput(
            AppHolder.getAppId(),
            PARAM_BUSINESS_TYPE,
            answerList,
            model.sid
        )
        val listener = WordResponseListener(model, this)
        val errListener = WordErrorListener(model, this)
        val request = NetRequest.request(activity, input, listener, errListener)
        // Kept only while still UNDERWAY: if a listener finished the model during
        // NetRequest.request, its slot removal already ran and would never run again.
        if (model.status == RequestStatus.UNDERWAY) {
            pendingRequests[answerList] = request
        }
    }

    fun scheduleRequests() {
        if (pendingRequests.size < REQUEST_COUNT_MAX) {
            var hasNeedCount = REQUEST_COUNT_MAX - pendingRequests.size
            val pending = pendingRequest
            // The priority model stays set after sending; once it is past INIT it is skipped.
            if (pending != null && pending.status == RequestStatus.INIT) {
                pending.status = (RequestStatus.UNDERWAY)
                sendRequest(pending)
                hasNeedCount -= 1
            }
            if (hasNeedCount > 0) {
                for (model in queue) {
                    // A failing sendRequest reenters scheduleRequests, which may fill slots
                    // meanwhile, so the map size is rechecked.
                    if (pendingRequests.size >= REQUEST_COUNT_MAX) break
                    if (model.status == RequestStatus.INIT) {
                        // Marked before sending so a reentrant call does not send it twice.
                        model.status = RequestStatus.UNDERWAY
                        sendRequest(model)
                        hasNeedCount--
                        if (hasNeedCount <= 0) break
                    }
                }
            }
        }
    }

    /** Cancels what is in flight and forgets every request and result (the result view closes). */
    fun clear() {
        for (i in 0 until pendingRequests.size) {
            pendingRequests.valueAt(i)?.cancel()
        }
        buffer.setLength(0)
        // Without this, a stale priority model still at INIT would be sent by the next
        // scheduleRequests.
        pendingRequest = null
        pendingRequests.clear()
        queue.clear()
        results.clear()
    }

    /** The refresh tap asks again for a question: its request goes back to INIT and is served first. */
    fun reset(sid: String, answerList: String) {
        val model = findRequest(sid, answerList) ?: return
        model.status = RequestStatus.INIT
        pendingRequest = model
        scheduleRequests()
    }

    /**
     * Unlike reset, leaves status alone and does not schedule; it only matters while the model is
     * still INIT.
     */
    fun setPendingRequest(sid: String, answerList: String?) {
        val pending = findRequest(sid, answerList)
        if (pending != null) {
            pendingRequest = pending
        }
    }

    data class RequestModel(val sid: String = "", val answerList: String = "", var status: Int = 0) {    //状态

        override fun toString(): String {
            return "YWRequestModel(sid=$sid, answerList=$answerList, status=$status)"
        }
    }

    /**
     * code is 0 on success, -1 on failure, -2 without network, or a network error's own code.
     */
    data class Result(
        var sid: String = "",
        var code: Int = 0,
        var answerList: String = "",
        var json: String = ""
    ) {

        override fun toString(): String {
            return "YWResult(sid=$sid, code=$code, answerList=$answerList, json=$json)"
        }
    }

    object RequestStatus {
        const val INIT = 0          //未请求
        const val UNDERWAY = 1      //正在请求
        const val SUCCESS = 2       //请求成功
        const val FAILED = -1       //请求失败
    }

}
