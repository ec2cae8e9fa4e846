/*
 * Queues explanation-detail requests, each identified by a sid and an index. It sends them through
 * ApiRequest, caches each outcome in resultData and reports it to the registered listeners.
 * getExplainResult returns a cached result, or enqueues a model on a miss. addAllModel replaces
 * the queue and first tries a single batched request. A model's status drives scheduling:
 * requestNext picks INIT models, LOADING means in flight, and SUCCESS or FAILED means done.
 * mRequestArray holds in-flight single requests; it bounds how many run at once and lets release
 * cancel them.
 */
package com.dradenor.parent.activity.search

import android.app.Activity
import android.support.v4.util.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.parent.common.net.model.v1.ExplainHasentry
import com.dradenor.parent.stat.log
import org.json.JSONArray
import org.json.JSONObject

/**
 * The queues, maps and listener list are plain collections without synchronization, shared by the
 * public methods and the network callbacks.
 */
class FuseExplainDetailQueue(val mActivity: Activity) {

    /**
     * The CODE_* values end up in ExplainDetailResult.code, but a network error can also store the
     * server code taken from NetError.
     */
    companion object {
        //最大请求讲解详情的数量
        private const val MAX_REQUEST = 1

        //初始状态
        const val STATUS_INIT = 0
        //请求中
        const val STATUS_LOADING = 1
        //请求成功
        const val STATUS_SUCCESS = 2
        //请求失败
        const val STATUS_FAILED = -1

        //请求成功
        const val CODE_SUCCESS = 0
        //请求但是无网络
        const val CODE_NO_NETWORK = -2
        //请求失败
        const val CODE_FAILED = -1
    }

    /**
     * A queue entry is identified by the pair sid and index; status holds one of the STATUS_*
     * values.
     */
    data class ExplainDetailRequestModel(
            var sid: String = "",
            var style: Int = 0,
            var errorFormula: String = "",
            var question: String = "",
            var index: Int = 0,
            //status 请求状态
            var status: Int = 0
    )

    /**
     * playNum defaults to -1 here, but handleResult passes 0 for every failure result.
     */
    data class ExplainDetailResult(
            var sid: String = "",
            //code 请求结果,代表是否成功
            var code: Int = 0,
            var question: String = "",
            var platId: String = "",
            var playNum: Int = -1,
            var index: Int = 0,
            var avatar: String?
    )

    //讲解详情数据请求队列
    private val mData = ArrayList<ExplainDetailRequestModel>()

    /**
     * Keyed by model index only; its size gives the number of occupied request slots in
     * requestNext.
     */
    private val mRequestArray: ArrayMap<Int, Request<*>> = ArrayMap()

    private var mDataListener: MutableList<OnExplainDataListener> = ArrayList()

    //讲解详情数据数据源
    private var resultData: MutableMap<String, ExplainDetailResult> = LinkedHashMap()

    /**
     * Called once per handleResult call, so failures are reported too, with a non-zero code.
     */
    interface OnExplainDataListener {
        fun onExplainRequestFinish(result: ExplainDetailResult)
    }

    fun addExplainDataListener(listener: OnExplainDataListener) {
        mDataListener.add(listener)
    }

    /**
     * A miss returns null and enqueues a request as a side effect, so the caller receives the data
     * later through the listener. For example, sid "a" with index 3 is looked up under "a3".
     */
    fun getExplainResult(sid: String, style: Int = 0, errorFormula: String, question: String, index: Int): ExplainDetailResult? {
        val result = resultData[getResultKey(sid, index)]
        if (null == result) {
            add(sid, style, errorFormula, question, index)
        }
        return result
    }

    /**
     * If the model already exists, whatever its status, this only triggers scheduling again; it
     * returns the queue length.
     */
    private fun add(sid: String, style: Int = 0, errorFormula: String, question: String, index: Int): Int {
        if (getModel(sid, index) == null) {
            addModel(ExplainDetailRequestModel(sid, style, errorFormula, question, index))
        } else {
            requestNext()
        }
        return mData.size
    }

    /**
     * The previous models are dropped, but results already cached in resultData stay.
     */
    fun addAllModel(models: ArrayList<ExplainDetailRequestModel>) {
        mData.clear()
        mData.addAll(models)
        requestAllDetail(mData)
    }

    private fun addModel(model: ExplainDetailRequestModel) {
        mData.add(model)
        requestNext()
    }

    /**
     * Linear scan that returns the first model whose index and sid both match.
     */
    private fun getModel(sid: String, index: Int): ExplainDetailRequestModel? {
        if (mData.isNotEmpty()) {
            for (it in mData) {
                if (it.index == index && it.sid == sid) return it
            }
        }
        return null
    }

    /**
     * Only FAILED models can be reloaded. Removing the cached result makes getExplainResult miss
     * again until the new outcome arrives.
     */
    fun reloadDetail(sid: String, index: Int) {
        val model = getModel(sid, index)
        if (null != model && model.status == FuseExplainDetailQueue.STATUS_FAILED) {
            resultData.remove(getResultKey(sid, index))
            model.status = FuseExplainDetailQueue.STATUS_INIT
            requestNext()
        }
    }

    private fun requestNext() {
        // With MAX_REQUEST 1 and nothing in flight this gives 1 free slot, so the first INIT model
        // in list order is sent and the loop stops.
        var requestCountFree = MAX_REQUEST - mRequestArray.size
        if (requestCountFree > 0 && requestCountFree > 0) {
            val count = mData.size
            for (i in 0 until count) {
                val model = mData[i]
                if (model.status == STATUS_INIT) {
                    model.status = STATUS_LOADING
                    requestDetail(model)
                    if (--requestCountFree <= 0) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Every model is marked LOADING before sending, so requestNext never sends them one by one; on
     * error, or when the response leaves them out, they go back to INIT and are sent one by one.
     */
    private fun requestAllDetail(list: ArrayList<ExplainDetailRequestModel>) {
        val jsonArray = JSONArray()

        for (model in list) {
            val item = JSONObject()

            item.put("errorFormula", model.errorFormula)
            item.put("question", model.question)
            item.put("style", model.style)
            jsonArray.put(item)

            model.status = STATUS_LOADING
        }

        if (jsonArray.length() == 0) {
            return
        }

        // The whole batch is sent under the sid of the first model.
        val input = ExplainHasentry.Input.buildInput(jsonArray.toString(), list[0].sid)
        ApiRequest.send(
                mActivity,
                input,
                object : NetRequest.ResponseListener<ExplainHasentry>() {
                    override fun onResponse(response: ExplainHasentry?) {
                        if (response != null && null != response.list) {
                            // Response items are matched to models by position: the i-th item
                            // fills list[i].
                            var index = 0
                            var effectiveCount = 0
                            for (item in response.list) {
                                val model = list[index]
                                model.status = STATUS_SUCCESS
                                handleResult(CODE_SUCCESS, model, item.question, item.platId, item.playNum, item.avatar)
                                if (!StringUtils.isEmpty(item.platId)) {
                                    effectiveCount ++
                                }
                                index++
                            }

                            log("FUSE_NEW_RESULT_DIALOG_EXPLAIN_QUERY", "explain_sid", list[0].sid, "total", response.list?.size.toString(), "explain_count", effectiveCount.toString())
                        }
                        // Models the response did not cover return to INIT, so requestNext retries
                        // them one at a time.
                        list.forEach { if (it.status == STATUS_LOADING) it.status = STATUS_INIT }
                        requestNext()
                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        // The batch error is not reported to listeners; every model simply falls
                        // back to single requests.
                        list.forEach { if (it.status == STATUS_LOADING) it.status = STATUS_INIT }
                        requestNext()
                    }
                }
        )
    }

    private fun requestDetail(model: ExplainDetailRequestModel) {
        //先判断网络,没网络走失败
        if (!NetworkUtils.isNetworkConnected()) {
            model.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK, model, "", "", 0, "")
            removeRequest(model.index)
            requestNext()
            return
        }
        val jsonArray = JSONArray()

        val item = JSONObject()
        item.put("errorFormula", model.errorFormula)
        item.put("question", model.question)
        item.put("style", model.style)
        jsonArray.put(item)

        if (jsonArray.length() == 0) {
            return
        }

        val input = ExplainHasentry.Input.buildInput(jsonArray.toString(), model.sid)

        val request = ApiRequest.send(mActivity, input, object :
                NetRequest.ResponseListener<ExplainHasentry>() {
            override fun onResponse(response: ExplainHasentry?) {
                // A missing or empty list counts as failure and is reported with CODE_FAILED.
                if (null == response || null == response.list || response.list.isEmpty()) {
                    model.status = STATUS_FAILED
                    handleResult(CODE_FAILED, model, "", "", 0, "")
                } else {
                    // Each item overwrites the same result key, so the last item stays cached,
                    // while listeners hear about every item.
                    for (item in response.list) {
                        model.status = STATUS_SUCCESS
                        handleResult(CODE_SUCCESS, model, item.question, item.platId, item.playNum, item.avatar)
                    }
                }
                removeRequest(model.index)
                requestNext()
            }
        }, object :
                NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                model.status = STATUS_FAILED
                // Uses the server error code when present, otherwise -1, which equals CODE_FAILED.
                val code = error?.errorInfo?.code ?: -1
                handleResult(code, model, "", "", 0, "")
                removeRequest(model.index)
                requestNext()
            }
        })
        // If a callback has already run and changed the status, the request is not recorded. This
        // way a finished request does not keep occupying a slot.
        if (model.status == STATUS_LOADING) {
            mRequestArray[model.index] = request
        }
    }

    /**
     * Builds the result, replaces any earlier one under the same key and notifies the listeners in
     * the order they were added.
     */
    internal fun handleResult(code: Int, model: ExplainDetailRequestModel, question: String, platId: String, playNum: Int = 0, avatar: String) {
        val resultModel = ExplainDetailResult(model.sid, code, question, platId, playNum, model.index, avatar)

        resultData[getResultKey(model.sid, model.index)] = resultModel

        for (i in 0 until mDataListener.size) {
            mDataListener[i].onExplainRequestFinish(resultModel)
        }
    }

    internal fun removeRequest(index: Int) {
        mRequestArray.remove(index)
    }

    private fun getResultKey(sid: String, index: Int): String {
        // Plain concatenation, so sid "a" with index 12 gives the key "a12".
        return "$sid$index"
    }

    /**
     * Cancels the in-flight requests and clears the queue, the slots and the cache. Registered
     * listeners are kept.
     */
    fun release() {
        if (mRequestArray.size > 0) {
            val count = mRequestArray.size
            for (i in 0 until count) {
                mRequestArray.valueAt(i)?.cancel()
            }
        }
        mData.clear()
        mRequestArray.clear()
        resultData.clear()
    }
}
