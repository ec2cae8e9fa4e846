/*
 * Queues detail requests, each keyed by an sid and a joined id string, and sends only as many at
 * once as MAX_REQUEST allows (one). Each result is cached in an LRU cache under "sid||ids". add
 * creates a model or re-queues one, then calls requestNext. requestNext serves the high-priority
 * model first, then INIT models in insertion order. When a request finishes, its callback caches
 * the result, notifies mDataListener, frees the slot and calls requestNext again, so the queue
 * drains one request at a time. realease cancels in-flight requests and clears all state.
 */
package com.dradenor.parent.activity.search

import android.app.Activity
import android.support.v4.util.ArrayMap
import android.support.v4.util.LruCache
import com.android.volley.Request
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.parent.common.net.model.v1.ParentsearchRecordYuwendetail
import org.json.JSONArray

/*
   多个YWId作为一个YWRequestModel请求 使用sid和YWId列表来处理请求 多YW走一个请求模式
   缓存也是一个记录对应一个缓存块，缓存跟请求相关联
   请求参数传递sid和拼接的YWId 来请求对应的数据
*/
class FuseYWDetail(val mActivity: Activity) {

    /**
     * status holds one of the STATUS_* values; only STATUS_INIT models are picked up by
     * requestNext.
     */
    data class YWRequestModel(var sid: String = "", var YWIds: String = "", var status: Int = 0)

    /**
     * code is a CODE_* value or, after a network error, the server's errorNo.
     */
    data class YWResult(var sid: String = "", var code: Int = 0, var YWIds: String = "", var resList: MutableList<ParentsearchRecordYuwendetail.ListItem> = arrayListOf())

    /**
     * Filled only by addYWId and emptied only by realease.
     */
    var requestYWIds: StringBuilder = StringBuilder("")
    var requestData: JSONArray? = JSONArray()

    private val mData = arrayListOf<YWRequestModel>()
    private var mHighRequestModel: YWRequestModel? = null
    /**
     * Requests in flight, keyed by YWIds; requestNext compares its size with MAX_REQUEST to decide
     * whether a new request may start.
     */
    private val mRequestArray = ArrayMap<String, Request<*>?>()
    var mDataListener: OnFuseReasonRequestFinish? = null;
    var mRequest: Request<*>? = null


    companion object {
        /**
         * 可以同时请求的个数
         */
        private const val MAX_REQUEST = 1

        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = -1
        const val CODE_SUCCESS = 0
        const val CODE_FAILED = -1
        const val CODE_NO_NETWORK = -2

        private const val MAX_CACHE_SIZE = 200
    }

    /**
     * sizeOf counts list items, so the limit of 200 is on total items, not entries; results of 150
     * and 80 items add up to 230 and push out the older one.
     */
    var mCacheResult = object : LruCache<String, YWResult>(MAX_CACHE_SIZE) {
        override fun sizeOf(key: String, result: YWResult): Int {
            if (result != null) {
                return result.resList.size
            }
            return 0
        }

        override fun trimToSize(maxSize: Int) {
            super.trimToSize(maxSize)
        }

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: YWResult, newValue: YWResult?) {
            super.entryRemoved(evicted, key, oldValue, newValue)
        }
    }

    fun addYWId(ywId: String?) {
        if (ywId != null) {
            // Each id ends with a comma, so adding "a" then "b" gives "a,b,".
            requestYWIds.append("$ywId" + ",")
        }
    }

    /**
     * Returns the number of queued models. A known pair that already has a cached result is left
     * as it is, while one without a cached result is set back to INIT.
     */
    fun add(sid: String?, ywIds: String?): Int {
        if (sid != null && ywIds != null) {
            var model = getModel(sid, ywIds)
            if (model == null) {
                addModel(YWRequestModel(sid, ywIds, 0))
            } else {
                if (getCacheResult(sid, ywIds) == null) {//缓存结果为空 则重新请求
                    model.status = 0
                    requestNext()
                }
            }
        }
        return mData.size
    }

    private fun getModel(sid: String?, ywIds: String?): YWRequestModel? {
        var model: YWRequestModel? = null
        if (mData.isNotEmpty()) {
            for (item in mData) {
                if (item.YWIds == ywIds && item.sid == sid) {
                    model = item
                    break
                }
            }
        }
        return model
    }


    private fun addModel(model: YWRequestModel) {
        mData.add(model)
        requestNext()
    }

    /**
     * Only finds pairs already passed to add; for an unknown pair this sets the priority model to
     * null.
     */
    fun setHighModel(sid: String, YWIds: String) {
        mHighRequestModel = getModel(sid, YWIds)
    }

    fun requestNext() {
        // Free slots; with MAX_REQUEST of 1 and one request tracked, max is 0 and nothing starts.
        var max = MAX_REQUEST - mRequestArray.size
        if (max <= 0) {
            return
        }
        // The priority model takes the slot first; when it uses the last slot, the queue scan is
        // skipped.
        val highModel = mHighRequestModel
        if (highModel != null) {
            if (highModel.status == STATUS_INIT) {
                highModel.status = STATUS_LOADING
                requestDetail(highModel)
                if (--max <= 0) {
                    return
                }
            }
        }

        var index = 0
        var size = mData.size
        while (index < size) {
            val model = mData[index]
            if (model.status == STATUS_INIT) {
                model.status = STATUS_LOADING
                requestDetail(model)
                if (--max <= 0) {
                    return
                }
            }
            ++index
        }
    }

    /**
     * Failures are cached too, so after a failed pair getCacheResult is non-null and add will not
     * re-request it; the listener is called on both success and failure.
     */
    internal fun handleResult(code: Int, model: YWRequestModel, resList: MutableList<ParentsearchRecordYuwendetail.ListItem> = arrayListOf()) {
        val result = YWResult(model.sid, code, model.YWIds, resList)
        mCacheResult.put(getYWKey(model), result)
        if (mDataListener != null) {
            mDataListener!!.onYWResponseSuccess(model.sid, result)
        }
    }

    /**
     * Returns an empty key for a null model.
     */
    fun getYWKey(model: YWRequestModel?): String {
        return if (model != null) {
            "${model.sid}||${model.YWIds}"
        } else
            ""

    }

    fun requestDetail(model: YWRequestModel) {
        // The early failure paths finish synchronously and call requestNext, which moves straight
        // on to the next INIT model.
        val isNetworkValid = NetworkUtils.isNetworkConnected()
        if (!isNetworkValid) {
            model.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK, model)
            removeRequest(model.YWIds)
            requestNext()
            return
        }

        if (model.YWIds.isNullOrEmpty()) {
            model.status = STATUS_FAILED
            handleResult(CODE_FAILED, model)
            removeRequest(model.YWIds)
            requestNext()
            return
        }

        val input = ParentsearchRecordYuwendetail.Input.buildInput(model.sid, model.YWIds)
        val request = ApiRequest.post(mActivity, input,
                object : NetRequest.ResponseListener<ParentsearchRecordYuwendetail>() {
                override fun onResponse(responseData: ParentsearchRecordYuwendetail?) {
                    if (responseData != null && responseData.list != null) {
                        // Null entries in the response list are dropped before caching.
                        val realList = responseData.list.filterNotNull()
                        model.status = STATUS_SUCCESS
                        val resList = arrayListOf<ParentsearchRecordYuwendetail.ListItem>()
                        resList.addAll(realList)
                        handleResult(CODE_SUCCESS, model, resList)
                    } else {
                        model.status = STATUS_FAILED
                        handleResult(CODE_FAILED, model)
                    }
                    removeRequest(model.YWIds)
                    requestNext()
                }
                },
                object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    model.status = STATUS_FAILED
                    // Uses the server's errorNo when present, otherwise CODE_FAILED.
                    var errorCode = error?.errorInfo?.errorNo ?: CODE_FAILED
                    handleResult(errorCode, model)
                    removeRequest(model.YWIds)
                    requestNext()
                }
                }
        )

        // A callback that already ran has changed the status from LOADING, so only a request that
        // is still pending is tracked and holds a slot.
        if (model.status == STATUS_LOADING) {
            mRequestArray[model.YWIds] = request
        }
    }

    internal fun removeRequest(YWIds: String) {
        mRequestArray.remove(YWIds)
    }

    /**
     * The key is built from the stored model, so a pair never passed to add goes through
     * getYWKey's null branch.
     */
    fun getCacheResult(sid: String?, ywIds: String?): YWResult? {
        return if (sid != null && ywIds != null) {
            val key = getYWKey(getModel(sid, ywIds))
            mCacheResult[key]
        } else {
            null
        }
    }

    /**
     * Cancels tracked requests before clearing them and nulls the listener. Afterwards mData is
     * empty, so requestNext starts nothing until add is called again.
     */
    fun realease() {
        if (mRequestArray.size > 0) {
            for (index in 0 until mRequestArray.size) {
                val request = mRequestArray.valueAt(index)
                request?.cancel()
            }
        }
        requestYWIds.delete(0, requestYWIds.length)
        mDataListener = null
        requestData = null
        mRequestArray.clear()
        mHighRequestModel = null
        mData.clear()
        mCacheResult.evictAll()
    }

    interface OnFuseReasonRequestFinish {
        fun onYWResponseSuccess(sid: String, model: YWResult)
    }


}
