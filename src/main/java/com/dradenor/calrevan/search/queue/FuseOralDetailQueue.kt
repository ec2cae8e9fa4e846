/*
 * Keeps a queue of oral-calculation detail requests, keyed by sid and merge index, and fetches
 * them over the network one at a time. add registers a model and calls requestNext. requestNext
 * starts the priority model first, which setHighModel or reloadDetail sets. After that it starts
 * the first unrequested model in insertion order. Each completion stores a DetailResult in
 * resultData, notifies mDataListener, frees the slot and calls requestNext again, so the queue
 * drains itself. release cancels in-flight requests and clears all state.
 */
package com.dradenor.calrevan.search.queue

import android.app.Activity
import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSupercalc

/**
 *  口算详情数据请求
 *
 **/
class FuseOralDetailQueue(val mActivity: Activity) {

    /**
     * Models in insertion order; requestNext scans them in this order after checking the priority
     * model.
     */
    private val mData = mutableListOf<DetailRequestModel>()
    private var mHighRequestModel: DetailRequestModel? = null
    /**
     * In-flight requests keyed by model index; its size is the number of busy slots, which
     * requestNext holds to one.
     */
    private val mRequestArray = ArrayMap<Int, Request<*>>()

    interface OnOralDetailDataListener {
        fun onDetailResult(result: DetailResult)
    }

    var mDataListener: OnOralDetailDataListener?=null

    /**
     * As set in this file, code is 0 on success, -1 for a null or empty response and -2 when there
     * is no network; json is empty unless code is 0.
     */
    data class DetailResult(
        var sid: String = "",
        var code: Int = 0,
        var json: String = "",
        var mergeIndex: Int = -1
    )

    data class DetailRequestModel(
        var sid: String = "",
        var style: Int = 0,
        var errorFormula: String = "",
        var question: String = "",
        var index: Int = 0,
        var status: Int = 0,  //0 未请求 1请求中, 2success, -1 fail
        var correctFormula: String = "", // 正确答案
    )

    /**
     * Results keyed by getResultKey, read by getOralResult; reloadDetail removes a model's entry
     * before retrying it.
     */
    private var resultData = mutableMapOf<String, DetailResult>()

    fun getOralResult(sid: String, index: Int): DetailResult? {
        return resultData[getResultKey(sid, index)]
    }

    fun add(sid: String, style: Int = 0, errorFormula: String, question: String,
            mergeIndex: Int, correctFormula: String): Int {
        val requestModel = getModel(sid, mergeIndex)
        if (requestModel == null) {
            val model = DetailRequestModel(
                sid = sid,
                style = style,
                errorFormula = errorFormula,
                question = question,
                index = mergeIndex
            )
            model.correctFormula = correctFormula
            addModel(model)
        } else {
            // An existing model with no stored result goes back to unrequested so it is queued
            // again; one that already has a result is left alone.
            if (getOralResult(sid, mergeIndex) == null) {
                requestModel.status = 0
                requestNext()
            }
        }
        // Returns the number of known models, counting the one just added.
        return mData.size
    }

    /**
     * 设置优先请求的模型
     */
    fun setHighModel(sid: String, index: Int) {
        val requestModel = getModel(sid, index)
        if (requestModel != null) {
            mHighRequestModel = requestModel
        }
    }

    private fun addModel(model: DetailRequestModel) {
        mData.add(model)
        requestNext()
    }

    private fun getModel(sid: String, index: Int): DetailRequestModel? {
        if (mData.isNullOrEmpty()) {
            return null
        }
        mData.forEach {
            if (it.index == index && it.sid == sid) {
                return it
            }
        }
        return null
    }

    fun reloadDetail(sid: String, index: Int) {
        val model = getModel(sid, index)
        // Only failed models are retried. The old result is dropped, so getOralResult returns null
        // until the retry finishes, and the model becomes the priority so it goes ahead of the
        // rest.
        if (model != null && model.status == -1) {
            resultData.remove(getResultKey(sid, index))
            model.status = 0
            mHighRequestModel = model
            requestNext()
        }
    }


    fun requestNext() {
        // There is one slot in total. With nothing in flight capacity is 1, so capacity - 1 is 0
        // and each call starts at most one request.
        val capacity = 1 - mRequestArray.size
        if (capacity <= 0) {
            return
        }
        mHighRequestModel?.let { model ->
            if (model.status == 0) {
                model.status = 1
                requestDetail(model)
                if (capacity - 1 <= 0) {
                    return
                }
            }
        }

        mData.forEach { model ->
            if (model.status == 0) {
                model.status = 1
                requestDetail(model)
                if (capacity - 1 <= 0) {
                    return
                }
            }
        }
    }


    private fun requestDetail(model: DetailRequestModel) {
        if (!NetworkUtils.isNetworkConnected()) {
            model.status = -1
            // With no connection the model fails at once with code -2 and the next one is started,
            // so every waiting model fails in turn through this recursion.
            handleResult(-2, model, "")
            removeRequest(model.index)
            requestNext()
            return
        }
        var input = WelvirexDetailSupercalc.Input.buildInput(
            5,
            model.style,
            model.question,
            model.errorFormula,
            model.index, model.correctFormula)
        val request = Net.post(mActivity, input,
            object : Net.SuccessListener<WelvirexDetailSupercalc>() {
                override fun onResponse(response: WelvirexDetailSupercalc?) {
                    if (response == null || StringUtil.isEmpty(response.json)) {
                        model.status = -1
                        handleResult(-1, model, "")
                    } else {
                        model.status = 2
                        handleResult(0, model, response.json ?: "")
                    }
                    removeRequest(model.index)
                    requestNext()
                }
            }, FuseOralDetailQueueRequestDetailRequestClosure2(model, this))
        // The request is stored only while the model is still in progress. A listener that has
        // already finished the model has freed the slot, and storing it then would leave an entry
        // that blocks requestNext.
        if (model.status == 1) {
            mRequestArray[model.index] = request
        }
    }


    internal fun handleResult(code: Int, model: DetailRequestModel, json: String) {
        var result = DetailResult(model.sid, code, json, model.index)
        resultData[getResultKey(model.sid, model.index)] = result
        mDataListener?.onDetailResult(result)
    }

    internal fun removeRequest(index: Int) {
        mRequestArray.remove(index)
    }

    private fun getResultKey(sid: String, mergeIndex: Int): String {
        // The key is the sid followed by the index: sid "a" with index 3 gives "a3".
        return "$sid$mergeIndex"
    }

    fun release() {
        // Cancels each in-flight request before clearing state; mDataListener is not cleared, so
        // it still receives results delivered after release.
        if (mRequestArray.size > 0) {
            var size = mRequestArray.size
            for (i in 0 until size) {
                mRequestArray.valueAt(i)?.cancel()
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        resultData.clear()
    }

    companion object
}
