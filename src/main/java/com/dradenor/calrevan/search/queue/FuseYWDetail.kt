/*
 * Queues detail lookups keyed by a sid and answerList pair, runs at most three network requests at
 * a time, caches each outcome and reports it to a listener. Callers add pairs with add, which
 * records a model and calls requestNext. requestNext starts the high-priority model first, then
 * pending models in insertion order. Each response or error marks the model, caches a YWResult
 * under getYWKey, drops the tracked request and calls requestNext again, so the queue drains
 * itself. Failed models can be retried through reloadDetail, and realease cancels tracked requests
 * and clears all state.
 */
package com.dradenor.calrevan.search.queue

import android.app.Activity
import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetManager
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.utils.AppUtils
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.calrevan.net.model.v1.WelvirexDetailWord
import org.json.JSONArray

class FuseYWDetail(val mActivity: Activity) {

    companion object {
        /**
         * Upper bound on requests tracked in mRequestArray at once; requestNext fills only the
         * free slots.
         */
        private const val MAX_REQUEST_COUNT = 3
    }

    var mDataListener:OnFuseReasonRequestFinish? = null
    var requestData: JSONArray? = JSONArray()
    /**
     * Comma-terminated id list built by addYWId; adding "7" then "9" gives "7,9,". Only realease
     * clears it.
     */
    var requestYWIds: StringBuilder = StringBuilder("")
    /**
     * Results keyed by getYWKey; a pair counts as answered only when an entry exists here.
     */
    var mCacheResult: MutableMap<String, YWResult> = mutableMapOf()

    /**
     * Models in insertion order; status 0 is pending, 1 in flight, 2 succeeded and -1 failed, as
     * set by requestNext, requestDetail and reloadDetail.
     */
    private val mData:MutableList<YWRequestModel> = mutableListOf()
    /**
     * In-flight requests keyed by answerList alone; their count is what limits new sends.
     */
    private val mRequestArray = ArrayMap<String, Request<*>>()
    /**
     * Served before mData in requestNext, but only while its status is 0.
     */
    private var mHighRequestModel:YWRequestModel? = null
    var mRequest: Request<*>? = null

    fun addYWId(id: String?) {
        if (id != null) {
            requestYWIds.append("$id,")
        }
    }

    /**
     * Null arguments are ignored. A new pair is appended and may start at once; a known pair with
     * no cached result is set back to pending and requeued. Returns the number of known pairs.
     */
    fun add(sid:String?, answerList:String?):Int {
        if (sid != null && answerList != null) {
            var model = getModel(sid, answerList)
            if (null == model) {
                addModel(YWRequestModel(sid, answerList))
            }else {
                //已经存在
                val ywResult = getCacheResult(sid, answerList)
                //没有数据
                if (ywResult == null) {
                    model.status = 0
                    requestNext()
                }
            }
        }
        return mData.size
    }

    /**
     * Linear scan; the first model with both fields equal wins.
     */
    private fun getModel(sid:String, answerList: String):YWRequestModel? {
        if (mData.isNotEmpty()) {
            for (model in mData) {
                if (model.answerList == answerList && model.sid == sid) {
                    return model
                }
            }
        }
        return null
    }

    private fun addModel(model: YWRequestModel) {
        mData.add(model)
        requestNext()
    }

    /**
     * Only a failed model with status -1 is retried. Its cached failure is dropped, so
     * getCacheResult returns null until the new answer arrives, and the model is promoted to high
     * priority.
     */
    public fun reloadDetail(sid:String, answerList:String) {

        var model = getModel(sid, answerList)
        if (model != null && model.status == -1) {
            mCacheResult.remove(getYWKey(model))
            model.status = 0
            mHighRequestModel = model
            requestNext()
        }
    }

    /**
     * Unknown pairs leave the current high-priority model unchanged.
     */
    public fun setHighModel(sid:String, answerList: String) {
        val model = getModel(sid, answerList)
        if (model != null) {
            mHighRequestModel = model
        }
    }

    fun requestNext() {

        // With two requests tracked, count is 1, so at most one send happens this round.
        var count = MAX_REQUEST_COUNT - mRequestArray.size

        if (count <= 0) {
            return
        }

        //先进行高优先级
        if (mHighRequestModel?.status == 0) {
            // Marking it in flight first keeps the loop below from sending the same model again
            // when it also sits in mData.
            mHighRequestModel?.status = 1
            mHighRequestModel?.let { requestDetail(it) }
            count--
        }

        if (count <= 0) {
            return
        }

        var temp: YWRequestModel
        //在进行普通请求
        for (i in 0 until mData.size) {
            temp = mData[i]
            if (temp.status == 0) {
                temp.status = 1
                requestDetail(temp)
                count--

                if (count <= 0) {
                    break
                }
            }
        }

    }

    fun interface OnFuseReasonRequestFinish {
        fun onYWResponseSuccess(sid:String, result: YWResult)
    }

    /**
     * 释义请求结果
     * @param code
     * @param model
     * @param json
     */
    internal fun handleResult(code: Int, model: YWRequestModel, json: String = "") {

        // Every outcome, success or failure, overwrites the cache entry and reaches the listener.
        // The code is 0 on success, -2 with no network, -1 for an empty answerList or empty
        // response, and otherwise the error's code.
        var result = YWResult(model.sid, code, model.answerList, json)

        //缓存结果
        mCacheResult.put(getYWKey(model), result)

        mDataListener?.onYWResponseSuccess(model.sid, result)
    }

    public fun getYWKey(model: YWRequestModel?): String {
        // Sid "a" with answerList "1,2" gives "a||1,2"; a null model gives an empty key.
        return if (model?.sid != null) "${model.sid}||${model.answerList}" else ""
    }

    fun requestDetail(model: YWRequestModel) {

        // Failures found before sending still go through handleResult and requestNext, so the
        // queue moves on to the next pending model.
        if (!NetworkUtils.isNetworkAvailable()) {
            model.status = -1
            handleResult(-2, model)
            removeRequest(model.answerList)
            requestNext()
            return
        }

        if (model.answerList.isEmpty()) {
            model.status = -1
            handleResult(-1,model)
            removeRequest(YWIds = model.answerList)
            requestNext()
            return
        }

        // Built from the device id, the fixed value 5, answerList and sid.
        var input: InputBase = WelvirexDetailWord.Input.buildInput(AppUtils.getDeviceId(), 5,
            model.answerList, model.sid)

        var request = NetManager.send(mActivity,
            input, object :NetRequest.ResponseListener<WelvirexDetailWord>() {
            override fun onResponse(response: WelvirexDetailWord?) {
                // A response counts as success only when it carries non-empty json.
                if (null != response && !StringUtil.isEmpty(response.json)) {
                    model.status = 2
                    handleResult(0,model, response.json)
                }else {
                    model.status = -1
                    handleResult(-1,model)
                }
                removeRequest(YWIds = model.answerList)
                requestNext()
            }
        }, object: NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                model.status = -1
                // Uses the error's code when there is one, else -1.
                val code = error?.errorCode?.code ?: -1
                handleResult(code, model)
                removeRequest(YWIds = model.answerList)
                requestNext()
            }
        })

        // The handle is stored only while the model is still marked in flight, so a model whose
        // status has already changed is not counted against the limit.
        if (model.status == 1) {
            mRequestArray.put(model.answerList, request)
        }
    }

    internal fun removeRequest(YWIds: String) {
        mRequestArray.remove(YWIds)
    }

    /**
     * Returns null for null arguments, for unknown pairs and for pairs whose request has not
     * finished yet.
     */
    fun getCacheResult(sid: String?, answerList: String?): YWResult? {
        if (sid != null && answerList != null) {
            return mCacheResult.get(getYWKey(getModel(sid, answerList)))
        }
        return null
    }

    /**
     * Cancels each tracked request, then resets all queue state and drops the listener.
     * requestData is set to null rather than emptied.
     */
    fun realease() {
        if (mRequestArray.size > 0) {
            for (i in 0 until mRequestArray.size) {
                mRequestArray.valueAt(i)?.cancel()
            }
        }
        requestYWIds.delete(0, requestYWIds.length)
        mDataListener = null
        requestData = null
        mRequestArray.clear()
        mHighRequestModel = null
        mData.clear()
        mCacheResult.clear()
    }

    /**
     * Status is part of equals and hashCode, so a model's equality changes as its status moves
     * through the queue.
     */
    data class YWRequestModel(var sid: String = "", var answerList: String = "",
                              var status: Int = 0) {
        override fun toString(): String {
            return "YWRequestModel(sid=$sid, answerList=$answerList, status=$status)"
        }

        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + answerList.hashCode()
            result = 31 * result + status
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is YWRequestModel) return false

            if (sid != other.sid) return false
            if (answerList != other.answerList) return false
            if (status != other.status) return false

            return true
        }
    }

    /**
     * 网络返回结果信息
     * @param code
     * @param json
     * @param answerList
     */
    data class YWResult(var sid: String = "", var code: Int = 0, var answerList: String = "",
                        var json: String) {
        override fun toString(): String {
            return "YWResult(sid=$sid, code=$code, answerList=$answerList, json=$json)"
        }

        /**
         * All four fields take part in equality, so results that differ only in code or json are
         * distinct.
         */
        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + code
            result = 31 * result + answerList.hashCode()
            result = 31 * result + json.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is YWResult) return false

            if (sid != other.sid) return false
            if (code != other.code) return false
            if (answerList != other.answerList) return false
            if (json != other.json) return false

            return true
        }
    }
}
