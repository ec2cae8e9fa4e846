/*
 * Queues poem-detail lookups, each identified by a serial id plus an ids string, and sends them
 * through ApiRequest.post, caching every outcome in an LRU cache. add records a model and calls
 * requestNext, which starts the high-priority model first if it is still in STATUS_INIT, then
 * walks mData in order, limited by MAX_REQUEST minus the entries in mRequestArray. Every
 * completion path sets the model status, stores a YWPoemResult through handleResult, notifies the
 * listener, drops the in-flight entry and calls requestNext again, so the queue drains itself.
 * realease cancels in-flight requests and clears all shared state.
 */
package com.dradenor.parent.activity.search

import android.app.Activity
import android.support.v4.util.ArrayMap
import android.support.v4.util.LruCache
import android.util.Log

import com.android.volley.Request
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.core.a.GsonProvider
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.parent.common.net.model.v1.ParentsearchRecordPoemDetail

import org.json.JSONArray

/**
 * 单个题目-诗词
 */
class FuseYWPoemDetail(val mActivity: Activity) {

    interface OnYWPoemRequestFinish {
        /**
         * Called from handleResult for every outcome, failures included, so callers must check
         * result.code.
         */
        fun onYWPoemResponseSuccess(sid: String, result: YWPoemResult)
    }

    companion object {
        const val CODE_SUCCESS = 0      //成功+有数据

        /**
         * Also used when the response arrives but its list is null.
         */
        const val CODE_FAILED = -1      //失败or成功无数据

        const val CODE_NO_NETWORK = -2   //无网络

        const val STATUS_INIT = 0       //初始化
        const val STATUS_LOADING = 1    //请求中
        const val STATUS_SUCCESS = 2    //请求成功
        const val STATUS_FAILED = -1    //请求失败

        private const val MAX_CACHE_SIZE = 200
        /**
         * requestNext compares this against mRequestArray.size, so with 1 only one request is in
         * flight at a time.
         */
        private const val MAX_REQUEST = 1 //最大并发请求数量
    }


    /**
     * Started ahead of the queue by requestNext, but only while its status is STATUS_INIT.
     */
    private var mHighRequestModel: YWPoemRequestModel? = null
    private val mData: MutableList<YWPoemRequestModel> = mutableListOf() //请求队列
    /**
     * In-flight requests keyed by poetryInfo alone, the same key removeRequest uses.
     */
    private val mRequestArray = ArrayMap<String, Request<*>>()

    var mRequest: Request<*>? = null
    var mDataListener: OnYWPoemRequestFinish? = null

    var requestData: JSONArray? = JSONArray()
    var requestYWIds = StringBuilder("")

    data class YWPoemRequestModel(
        var sid: String = "", //流水号
        var poetryInfo: String = "", //ids
        var status: Int = STATUS_INIT,
    )

    data class YWPoemResult(
        var sid: String = "",
        var code: Int = CODE_SUCCESS,
        var poetryInfo: String = "",
        var list: List<ParentsearchRecordPoemDetail.ListItem> = arrayListOf(),
    )

    /**
     * sizeOf counts list items, so the 200 limit covers items, not entries. Results of 150 and 80
     * items total 230, so the older one is evicted. Failed results with an empty list cost 0.
     */
    var mCacheResult: LruCache<String, YWPoemResult> = object : LruCache<String, YWPoemResult>(MAX_CACHE_SIZE) {
        override fun sizeOf(key: String, value: YWPoemResult): Int {
            return value?.list?.size ?: 0
        }

        override fun trimToSize(maxSize: Int) {
            super.trimToSize(maxSize)
        }

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: YWPoemResult, newValue: YWPoemResult?) {
            super.entryRemoved(evicted, key, oldValue, newValue)
        }
    }

    /**
     * Each non-null value is appended with a trailing comma, so "a" then "b" gives "a,b,". The
     * builder is cleared only in realease.
     */
    fun addYWId(sNumber: String?) {
        sNumber?.let {
            requestYWIds.append("${it},")
        }
    }

    /**
     * An unknown pair is queued. A known pair with no cached result is reset to STATUS_INIT and
     * re-requested. A known pair with a cached result is left alone. Null arguments are ignored,
     * and the queue size is returned either way.
     */
    fun add(sid: String?, ywCardInfo: String?): Int {
        if(sid != null && ywCardInfo != null) {
            val model = getModel(sid, ywCardInfo)
            if(model == null) {
                addModel(YWPoemRequestModel(sid, ywCardInfo))
            } else if(getCacheResult(sid, ywCardInfo) == null) {
                model.status = STATUS_INIT
                requestNext()
            }
        }
        return mData.size
    }

    /**
     * Linear search matching both sid and poetryInfo, returning the first match.
     */
    private fun getModel(sid: String, ywCardInfo: String) : YWPoemRequestModel? {
        if(mData.isNotEmpty()) {
            mData.forEach {
                if(it.poetryInfo == ywCardInfo && it.sid == sid) {
                    return it
                }
            }
        }
        return null
    }

    private fun addModel(model: YWPoemRequestModel) {
        mData.add(model)
        requestNext()
    }

    /**
     * 设置高优先级
     */
    fun setHighModel(sid: String, ywIds: String) {
        // Gives null when the pair is not queued, which clears any earlier priority.
        mHighRequestModel = getModel(sid, ywIds)
    }

    /**
     * 遍历找到未请求的，开始请求
     */
    fun requestNext() {
        var remain = MAX_REQUEST - mRequestArray.size
        if(remain <= 0) {
            return
        }
        if(mHighRequestModel != null) {
            // The high model comes from mData, so once it is STATUS_LOADING the loop below skips
            // it.
            if(mHighRequestModel!!.status == STATUS_INIT) { //高优先级的未请求
                mHighRequestModel!!.status = STATUS_LOADING
                requestDetail(mHighRequestModel!!)
                remain--
            }
        }
        if(remain <= 0) {
            return
        }
        for(i in 0 until mData.size) {
            // Status is set before requestDetail because its failure paths call requestNext
            // synchronously, and that nested pass must not start this model again.
            if(mData[i].status == STATUS_INIT) { //未请求
                mData[i].status = STATUS_LOADING
                requestDetail(mData[i])
                remain--
                if(remain <= 0) {
                    break
                }
            }
        }
    }

    /**
     * Failure paths pass no list, so their cached result holds an empty list.
     */
    internal fun handleResult(code: Int, model: YWPoemRequestModel, resList: MutableList<ParentsearchRecordPoemDetail.ListItem> = mutableListOf()) {
        val ywPoemResult = YWPoemResult(model.sid, code, model.poetryInfo, resList)
        val ywKey = getYWKey(model)
        mCacheResult.put(ywKey, ywPoemResult)
        mDataListener?.onYWPoemResponseSuccess(model.sid, ywPoemResult)
    }

    /**
     * sid "s1" and poetryInfo "3,5" give "s1||3,5". Only a null model yields "".
     */
    fun getYWKey(model: YWPoemRequestModel?): String {
        return if(model?.sid != null) {
            "${model?.sid}||${model?.poetryInfo}"
        } else {
            ""
        }
    }

    fun requestDetail(model: YWPoemRequestModel){
        // Without a network, the request fails at once with CODE_NO_NETWORK and nothing is sent.
        if (!NetworkUtils.isNetworkConnected()) {
            model.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK, model)
            removeRequest(model.poetryInfo)
            requestNext()
            return
        }
        val ywIds = model.poetryInfo
        if(ywIds.isEmpty()) {
            model.status = STATUS_FAILED
            handleResult(CODE_FAILED, model)
            removeRequest(model.poetryInfo)
            requestNext()
            return
        }
        val input = ParentsearchRecordPoemDetail.Input.buildInput(ywIds)
        var request = ApiRequest.post(mActivity, input, object : NetRequest.ResponseListener<ParentsearchRecordPoemDetail>() {
            override fun onResponse(detail: ParentsearchRecordPoemDetail?) {
                Log.d("AAAAAA", "ParentsearchRecordPoemDetail response=${GsonProvider.getGson().toJson(detail)}")
                // Null items are dropped, so [a, null, b] is cached as [a, b].
                if (detail?.list != null) {
                    val filterList = mutableListOf<ParentsearchRecordPoemDetail.ListItem>()
                    detail?.list!!.forEach {
                        if(it != null) {
                            filterList.add(it)
                        }
                    }
                    model.status = STATUS_SUCCESS
                    handleResult(CODE_SUCCESS, model, filterList)
                } else {
                    model.status = STATUS_FAILED
                    handleResult(CODE_FAILED, model)
                }
                removeRequest(model.poetryInfo)
                requestNext()
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                model.status = STATUS_FAILED
                // Uses the code carried by NetError when present, otherwise CODE_FAILED.
                val realError = error?.getErrorInfo()?.getCode() ?: CODE_FAILED
                handleResult(realError, model)
                removeRequest(model.poetryInfo)
                requestNext()
            }
        })

        // Only a model still in STATUS_LOADING is counted as in flight.
        if(model.status == STATUS_LOADING) {
            mRequestArray.put(model.poetryInfo, request)
        }
    }

    internal fun removeRequest(ywIds: String) {
        mRequestArray.remove(ywIds)
    }

    /**
     * The key is built from the queued model, and handleResult never stores the key of a null
     * model, so a pair not in mData always misses, as every lookup does after realease.
     */
    fun getCacheResult(sid: String?, ywIds: String?): YWPoemResult? {
        if(sid != null && ywIds != null) {
            val key = getYWKey(getModel(sid, ywIds))
            return mCacheResult[key]
        }
        return null
    }

    /**
     * Cancels each in-flight request, then empties the ids builder, listener, in-flight map,
     * priority, queue and cache, leaving requestData null.
     */
    fun realease() {
        if (mRequestArray.size > 0) {
            for (i in 0 until mRequestArray.size) {
                var request = mRequestArray.valueAt(i)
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

}
