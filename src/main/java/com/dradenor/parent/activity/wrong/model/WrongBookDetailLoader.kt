/*
 * Loads formula-correction details for wrong-book entries one at a time and caches each outcome.
 * Callers fill models (and optionally pendingModel) and call dispatchQueue, which marks the next
 * waiting model as loading and passes it to sendRequest. The response listener, error listener or
 * no-network branch then stores a DetailResult through saveResult, notifies listener, frees the
 * slot in requests and calls dispatchQueue again, so the queue drains itself. getResult later
 * reads cached outcomes by sid and index.
 */
package com.dradenor.parent.activity.wrong.model

import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity
import com.dradenor.parent.common.net.model.v1.ParentFormulaDeduceCorrectFormula
import app.prefs.NetworkUtils

class WrongBookDetailLoader(val activity: WrongBookCalreVanResultActivity) {

    val models = ArrayList<DetailRequestModel>()
    /**
     * Keyed by sid followed directly by index, e.g. sid "q7" and index 3 give "q73"; a newer
     * result for the same key replaces the older one.
     */
    val results = LinkedHashMap<String, DetailResult>()
    /**
     * In-flight requests by model index; dispatchQueue starts nothing while this holds any entry.
     */
    val requests = ArrayMap<Int, Request<*>>()
    var pendingModel: DetailRequestModel? = null
    var listener: DetailResultListener? = null

    fun getResult(index: Int, sid: String): DetailResult? {
        return results["$sid$index"]
    }

    /**
     * Returns the first match on both index and sid; a null sid never matches because a model's
     * sid is non-null.
     */
    fun findModel(index: Int, sid: String?): DetailRequestModel? {
        if (models.isNotEmpty()) {
            for (model in models) {
                if (model.index == index && model.sid == sid) {
                    return model
                }
            }
        }
        return null
    }

    fun sendRequest(model: DetailRequestModel) {
        // With no data network the model fails at once with code -2 and dispatchQueue calls back
        // here, so every waiting model fails in turn.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            model.status = -1
            saveResult(-2, model, "", "", "")
            removeRequest(model.index)
            dispatchQueue()
            return
        }
        val input = ParentFormulaDeduceCorrectFormula.Input.buildInput(model.style, model.errorFormula, model.correctFormula, model.question, model.sid, 1)
        val responseListener = FormulaResponseListener(model, this)
        val errorListener = FormulaErrorListener(model, this)
        val request = NetRequest.request(activity, input, responseListener, errorListener)
        // Tracked only when dispatchQueue has already marked the model loading; a direct call on a
        // waiting model leaves it out of requests.
        if (model.status == 1) {
            requests[model.index] = request
        }
    }

    class FormulaResponseListener : NetRequest.ResponseListener<ParentFormulaDeduceCorrectFormula> {
        private val model: DetailRequestModel
        private val loader: WrongBookDetailLoader

        constructor(model: DetailRequestModel, loader: WrongBookDetailLoader) : super() {
            this.model = model
            this.loader = loader
        }

        override fun onResponse(response: ParentFormulaDeduceCorrectFormula?) {
            // A null response becomes -1 and fails with code -1. Result 0 marks the model loaded.
            // Any other result except 4, such as 3, still saves code 0 but leaves status at 1, so
            // the model is not sent again.
            val result = response?.result ?: -1
            if (response != null && result == 0) {
                model.status = 2
                loader.saveResult(0, model, response.errorFormula, response.correctFormula, response.json)
            } else if (response != null && result != 4) {
                loader.saveResult(0, model, response.errorFormula, response.correctFormula, response.json)
            } else {
                model.status = -1
                loader.saveResult(-1, model, "", "", "")
            }
            // Freed before dispatching, otherwise dispatchQueue would still count this request and
            // start nothing.
            loader.removeRequest(model.index)
            loader.dispatchQueue()
        }
    }

    class FormulaErrorListener(private val model: DetailRequestModel, private val loader: WrongBookDetailLoader) : NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError?) {
            model.status = -1
            // Falls back to -1 when the error or its info is missing.
            val errorCode: Int = error?.errorInfo?.code ?: -1
            loader.saveResult(errorCode, model, "", "", "")
            loader.removeRequest(model.index)
            loader.dispatchQueue()
        }
    }

    /**
     * Stores a fresh result carrying the model's sid and index (as mergeIndex), then calls
     * listener synchronously.
     */
    fun saveResult(code: Int, model: DetailRequestModel, errorFormula: String, correctFormula: String, json: String) {
        val index: Int = model.index
        val sid: String = model.sid
        val result = DetailResult()
        result.sid = sid
        result.code = code
        result.errorFormula = errorFormula
        result.correctFormula = correctFormula
        result.mergeIndex = index
        result.json = json
        val key = "$sid$index"
        results[key] = result
        listener?.onResult(result)
    }

    fun removeRequest(index: Int) {
        requests.remove(index)
    }

    // Runs at most one request at a time; the pending model is served before the queued ones.
    fun dispatchQueue() {
        val size: Int = requests.size
        // count is the number of free slots: 1 with no request tracked, 0 with one, in which case
        // nothing starts.
        var count: Int = 1 - size
        if (count > 0) {
            val pending = pendingModel
            if (pending != null && pending.status == 0) {
                pending.status = 1
                sendRequest(pending)
                // The pending model takes the single slot, so count drops to 0 and the scan below
                // is skipped.
                count = 0 - size
            }
            if (count > 0) {
                var i = 0
                val size1: Int = models.size
                while (i < size1) {
                    val model: DetailRequestModel = this.models.get(i)
                    if (model.status == 0) {
                        model.status = 1
                        sendRequest(model)
                        count--
                        if (count <= 0) {
                            return
                        }
                    }
                    i++
                }
            }
        }
    }

    data class DetailRequestModel(
        val sid: String = "",
        val style: Int = 0,
        val errorFormula: String = "",
        val question: String = "",
        val index: Int = 0,
        // 0 = waiting, 1 = loading, 2 = loaded, -1 = failed
        var status: Int = 0,
        var correctFormula: String = ""
    )

    data class DetailResult(
        var sid: String = "",
        var code: Int = 0,
        var errorFormula: String = "",
        var correctFormula: String = "",
        var mergeIndex: Int = 0,
        var json: String = ""
    )

    /**
     * Receives each result saveResult stores, failures included.
     */
    interface DetailResultListener {
        fun onResult(result: DetailResult?)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
