/*
 * Queues poem-detail lookups keyed by sid and answer list, runs at most three posts at once, and
 * caches each outcome for the listener. add and reloadDetail put models in status 0. requestNext
 * starts the priority model first and then scans the others in insertion order, and requestDetail
 * posts the request and records it while it is in flight. Each success, error or early failure
 * caches a result, notifies the listener, frees its slot and calls requestNext again, so the queue
 * drains by itself. realease cancels in-flight requests and clears the queue, cache and listener.
 */
package com.dradenor.calrevan.search.queue

import android.app.Activity
import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.base.AppContext
import com.dradenor.parent.utils.AppUtils
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.calrevan.net.model.v1.WelvirexDetailPoems
import org.json.JSONArray

class FuseYWPoemDetail(val mActivity: Activity) {
    lateinit var requestYWIds: StringBuilder
    var mDataListener: OnYWPoemRequestFinish? = null
    var requestData: JSONArray? = JSONArray()
    var mRequest: Request<*>? = null
    private val mData: MutableList<YWPoemRequestModel> = mutableListOf()
    /**
     * Keyed by answerList; its size is the count of used slots checked against MAX_REQUEST.
     */
    private val mRequestArray: ArrayMap<String, Request<*>> = ArrayMap()
    private var mHighRequestModel: YWPoemRequestModel? = null//优先请求的条目

    /**
     * status is 0 while waiting, 1 while in flight, 2 when json arrived, -1 after any failure.
     */
    data class YWPoemRequestModel(var sid: String = "", var answerList: String = "", var status: Int = 0)

    data class YWPoemResult(var sid: String = "", var code: Int = 0, var answerList: String = "", var json: String)

    /**
     * Keyed "sid||answerList" and holds failures too, so a cached entry means the attempt
     * finished, not that it succeeded.
     */
    var mCacheResult: MutableMap<String, YWPoemResult> = mutableMapOf()

    init {
        requestYWIds = StringBuilder("")
    }

    companion object {
        private const val MAX_REQUEST = 3
    }

    interface OnYWPoemRequestFinish {
        fun onYWPoemResponseSuccess(currentSid: String, entity: YWPoemResult)
    }

    /**
     * Null arguments are ignored and the current size is returned. A known pair with no cached
     * result is set back to waiting, whatever its status was.
     */
    fun add(sid: String?, answerList: String?): Int {
        if (sid == null || answerList == null) return mData.size
        var model = getModel(sid = sid, answerList = answerList)
        if (model == null) {
            model = YWPoemRequestModel(sid, answerList, status = 0)
            addModel(model)
        } else {
            var cache = getCacheResult(sid, answerList);
            if (cache == null) {
                model.status = 0
                requestNext()//有等待的请求，重新尝试请求
            }
        }
        return mData.size
    }

    private fun getModel(sid: String, answerList: String): YWPoemRequestModel? {
        if (mData.isNullOrEmpty()) return null
        for (i in 0 until mData.size) {
            if (mData[i].answerList == answerList && mData[i].sid == sid) {
                return mData[i]
            }
        }
        return null
    }

    /**
     * 重试
     */
    fun reloadDetail(sid: String, answerList: String) {
        var model = getModel(sid, answerList)
        // Only failed models are retried; dropping the cache entry makes getCacheResult return
        // null until the new attempt finishes.
        if (model != null && model.status == -1) {
            mCacheResult.remove(getYWKey(model))
            model.status = 0
            mHighRequestModel = model
            requestNext()
        }
    }

    private fun addModel(model: YWPoemRequestModel) {
        mData.add(model)
        requestNext()//有等待的请求，重新尝试请求
    }


    fun setHighModel(sid: String, answerList: String) {
        getModel(sid, answerList)?.let {
            mHighRequestModel = it
        }
    }

    /**
     *有等待的请求，重新尝试请求
     */
    fun requestNext() {
        // With two requests in flight res is 1, so only the priority model, or else the first
        // waiting model, starts.
        var res = MAX_REQUEST - mRequestArray.size//获取剩下可以请求的线程数
        if (res <= 0) return
        // The priority model stays set after it starts; the status check keeps it from being
        // requested twice.
        if (mHighRequestModel != null && mHighRequestModel?.status == 0) {//正在展示位请求
            mHighRequestModel?.let {
                it.status = 1
                requestDetail(it)
                res--
            }
        }
        if (res <= 0) return//正常位请求
        for (i in 0 until mData.size) {
            val item = mData[i]
            if (item.status == 0) {
                item.status = 1
                requestDetail(item)
                res--
                if (res <= 0) return
            }
        }
    }

    /**
     * 详情请求
     */
    fun requestDetail(model: YWPoemRequestModel) {
        // Fails at once with code -2 and no post; removeRequest only matters if an entry exists,
        // and requestNext moves on to the next waiting model.
        if (!NetworkUtils.isNetworkConnected()) {
            model.status = -1
            handleResult(-2, model)
            removeRequest(model.answerList)
            requestNext()
            return
        }
        if (model.answerList.isEmpty()) {
            model.status = -1
            handleResult(-1, model)
            removeRequest(model.answerList)
            requestNext()
            return
        }
        val api = WelvirexDetailPoems.Input.buildInput(
            AppUtils.getDeviceId(),
            5L,
            model.answerList
        )
        val request =
            Net.post(mActivity, api,
                object : Net.SuccessListener<WelvirexDetailPoems>() {
                    override fun onResponse(entity: WelvirexDetailPoems?) {
                        // A null entity or empty json is treated as failure code -1, not as
                        // success.
                        entity?.takeIf { !StringUtil.isEmpty(it.json) }?.let {
                            model.status = 2
                            handleResult(0, model, it.json)
                        } ?: run {
                            model.status = -1
                            handleResult(-1, model)
                        }
                        removeRequest(model.answerList)
                        requestNext()
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        model.status = -1
                        // Falls back to -1 when the error carries no code.
                        val code = error?.errorCode?.code ?: -1
                        handleResult(code, model)
                        removeRequest(model.answerList)
                        requestNext()
                    }
                }
            )
        // If a callback has already settled the model, it is not stored, so a finished request
        // never keeps holding a slot.
        if (model.status == 1) {
            mRequestArray.put(model.answerList, request)
        }
    }

    internal fun handleResult(code: Int, model: YWPoemRequestModel, json: String = "") {
        val result = YWPoemResult(model.sid, code, model.answerList, json)
        mCacheResult[getYWKey(model)] = result
        mDataListener?.onYWPoemResponseSuccess(model.sid, result)
    }

    private fun getYWKey(model: YWPoemRequestModel?): String {
        return model?.let { "${it.sid}||${it.answerList}" } ?: ""
    }

    internal fun removeRequest(YWIds: String) {
        mRequestArray.remove(YWIds)

    }

    fun getCacheResult(sid: String?, answerList: String?): YWPoemResult? {
        // Null arguments give null. handleResult only stores keys containing "||", so only pairs
        // still in mData can find a cached result.
        return sid?.let { answerList?.let { key -> mCacheResult[getYWKey(getModel(sid, key))] } }
    }

    /**
     * Cancels in-flight requests before clearing, so their slots and callbacks do not outlive the
     * queue.
     */
    fun realease() {
        mRequestArray?.let {
            if (it.size > 0) {
                val size = it.size
                for (i in 0 until size) {
                    val reqk = it.valueAt(i)
                    if (null != reqk) {
                        reqk.cancel()
                    }
                }
            }
        }
        requestYWIds?.run {
            delete(0, length)
        }
        mDataListener = null
        requestData = null
        mRequestArray.clear()
        mHighRequestModel=null
        mData.clear()
        mCacheResult.clear()
    }
}
