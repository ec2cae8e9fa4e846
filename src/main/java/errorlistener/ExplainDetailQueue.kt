/*
 * Runs one explanation lookup at a time for a list of error-formula models and fans each outcome
 * out to registered listeners. Callers append models to requests and call sendNext; sendPending
 * picks the first model whose status is 0, marks it 1 and sends it, with inFlight capping
 * concurrency at one entry keyed by model index. dispatchResult turns a model plus response fields
 * into an ExplainDetailResult, caches it under sid plus index and notifies listeners. A finished
 * request must be dropped from inFlight through removeRequest before the next sendPending call can
 * start another.
 */
package errorlistener

import android.app.Activity
import androidx.collection.ArrayMap
import app.prefs.NetworkUtils
import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.ExplainHasentry
import org.json.JSONArray
import org.json.JSONObject

class ExplainDetailQueue(val activity: Activity) {
    /**
     * Models in send order; status 0 waits, 1 has been sent and -1 failed, and sendPending scans
     * this list from the front each time.
     */
    val requests = arrayListOf<ExplainDetailRequestModel>()
    /**
     * Keyed by model index; its size alone decides whether sendPending may start another request.
     */
    private val inFlight = ArrayMap<Int, Request<*>>()
    /**
     * Keyed by sid and index joined as strings, so sid "q7" with index 3 gives "q73"; a later
     * result for the same key replaces the earlier one while insertion order is kept.
     */
    private val results = linkedMapOf<String, ExplainDetailResult>()
    private val listeners = arrayListOf<ExplainDetailListener>()

    interface ExplainDetailListener {
        fun onResult(result: ExplainDetailResult)
    }

    data class ExplainDetailRequestModel(
        val sid: String = "",
        val style: Int = 0,
        val errorFormula: String = "",
        val question: String = "",
        val index: Int = 0,
        var status: Int = 0
    ) {
        /**
         * Defers to an installed redirect when it reports the call as supported; otherwise
         * compares all six fields, status included, so the same model compares unequal to itself
         * before and after it is sent.
         */
        override fun equals(other: Any?): Boolean {
            val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 15615, arrayOf<Class<*>>(Any::class.java),
                    Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is ExplainDetailRequestModel) {
                return false
            }
            return sid == other.sid && style == other.style && errorFormula == other.errorFormula &&
                    question == other.question && index == other.index && status == other.status
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15614, arrayOf<Class<*>>(), Int::class.java)
            if (result.isSupported) {
                return result.result as Int
            }
            // Folds the fields in declaration order with multiplier 31; because status is a var, a
            // model's hash changes as its status moves from 0 to 1 or -1.
            return ((((sid.hashCode() * 31 + style) * 31 + errorFormula.hashCode()) * 31 + question.hashCode()) * 31 + index) * 31 + status
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    data class ExplainDetailResult(
        val sid: String,
        val code: Int,
        val question: String,
        val platId: String,
        val playNum: Int,
        val index: Int,
        val avatar: String?
    ) {
        /**
         * Compares all seven fields; the nullable avatar counts as equal only when both sides are
         * null or the strings match.
         */
        override fun equals(other: Any?): Boolean {
            val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 15622, arrayOf<Class<*>>(Any::class.java),
                    Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is ExplainDetailResult) {
                return false
            }
            return sid == other.sid && code == other.code && question == other.question && platId == other.platId &&
                    playNum == other.playNum && index == other.index && avatar == other.avatar
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15621, arrayOf<Class<*>>(), Int::class.java)
            if (result.isSupported) {
                return result.result as Int
            }
            // A null avatar contributes 0 to the final term.
            return (((((sid.hashCode() * 31 + code) * 31 + question.hashCode()) * 31 + platId.hashCode()) * 31 + playNum) * 31 + index) * 31 +
                    (avatar?.hashCode() ?: 0)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun sendNext(queue: ExplainDetailQueue) {
            if (PatchProxy.proxy(arrayOf(queue), null, changeQuickRedirect, true, 15608, arrayOf(ExplainDetailQueue::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            queue.sendPending()
        }

    }

    /**
     * Listeners are kept in insertion order and called in that order; adding the same listener
     * twice makes it receive each result twice.
     */
    fun addListener(listener: ExplainDetailListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 15592, arrayOf(ExplainDetailListener::class.java),
                Void.TYPE).isSupported) {
            return
        }
        listeners.add(listener)
    }

    // At most one request runs at a time.
    private fun sendPending() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15601, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // With an empty inFlight one slot is free (1 - 0 = 1); with one entry the count is 0 and
        // nothing is sent.
        var count = 1 - inFlight.size
        if (count <= 0) {
            return
        }
        requests.forEach { model ->
            if (model.status == 0) {
                // Status is set before sending so that a nested sendPending, as in the offline
                // branch, skips this model instead of picking it again.
                model.status = 1
                sendRequest(model)
                if (--count <= 0) {
                    return
                }
            }
        }
    }

    private fun sendRequest(model: ExplainDetailRequestModel) {
        if (PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 15603, arrayOf(ExplainDetailRequestModel::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Offline, the model fails at once with code -2 and empty fields, then sendPending runs
        // again; since this model is now -1, the next waiting one is tried, so every waiting model
        // is failed in turn, one nested call per model.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            model.status = -1
            dispatchResult(-2, model, "", "", 0, "")
            removeRequest(model.index)
            sendPending()
            return
        }
        // The payload is a one-element array holding this model's formula, question and style.
        val contents = JSONArray().apply {
            put(JSONObject().apply {
                put("errorFormula", model.errorFormula)
                put("question", model.question)
                put("style", model.style)
            })
        }
        if (contents.length() != 0) {
            val input = ExplainHasentry.Input.buildInput(contents.toString(), model.sid)
            val listener = ExplainItemCallback(model, this)
            val error = FailureListener(model, this)
            val request = NetRequest.send(activity, input, listener, error)
            // The request is recorded only if the model still has status 1 after send returns, so
            // a model whose status already changed is not counted as in flight.
            if (model.status == 1) {
                inFlight[model.index] = request
            }
        }
    }

    fun dispatchResult(
        code: Int,
        model: ExplainDetailRequestModel,
        hasEntry: String,
        eid: String,
        playNum: Int,
        avatar: String
    ) {
        if (PatchProxy.proxy(arrayOf(code, model, hasEntry, eid, playNum, avatar), this, changeQuickRedirect, false, 15604,
                arrayOf(Int::class.java, ExplainDetailRequestModel::class.java, String::class.java, String::class.java, Int::class.java, String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        val index = model.index
        val sid = model.sid
        // hasEntry is stored as question and eid as platId; the cache key below uses the model's
        // sid and index, not these response values.
        val result = ExplainDetailResult(sid = sid, code = code, question = hasEntry, platId = eid, playNum = playNum, index = index, avatar = avatar)
        results[sid + index] = result
        listeners.forEach {
            it.onResult(result)
        }
    }

    /**
     * Only frees the concurrency slot; the model stays in requests with whatever status it has.
     */
    fun removeRequest(index: Int) {
        if (PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, 15606, arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        inFlight.remove(index)
    }
}
