/*
 * Queues oral-arithmetic detail items, each identified by sid and merge index, and sends at most
 * one network request at a time to deduce the correct formula. add and reloadDetail set an item's
 * status to 0 and call requestNext, which picks the high-priority model first and otherwise the
 * earliest pending item in insertion order. requestDetail passes the model and this queue to two
 * request closures. handleResult stores a DetailResult and notifies mDataListener, and
 * removeRequest frees the single slot and starts the next request. release cancels any request in
 * flight and drops all queued state.
 */
package com.dradenor.parent.activity.wrong.model

import android.content.Context
import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.parent.common.net.model.v1.ParentFormulaDeduceCorrectFormula

/**
 * 口算详情批改队列
 */
class WrongBookFuseOralDetailQueue(
    val context: Context
) {

    /**
     * Called from handleResult for every stored result, including the no-network case with code
     * -2.
     */
    var mDataListener: OnDetailDataListener? = null

    //高优先级的请求
    private var mHighRequestModel: DetailRequestModel? = null

    //实际用于请求判题结果的数据
    private val mData = mutableListOf<DetailRequestModel>()

    //正在请求的任务
    private val mRequestArray = ArrayMap<Int, Request<*>>()

    //请求的结果集
    private val resultData = mutableMapOf<String, DetailResult>()

    companion object

    /**
     * status: 0 待请求，1 请求中，-1 无网络失败
     */
    data class DetailRequestModel(
        var sid: String = "",
        var style: Int = 0,
        var errorFormula: String = "",
        var question: String = "",
        var index: Int = 0,
        var status: Int = 0,
        var correctFormula: String = ""
    )

    /**
     * mergeIndex is copied from the model's index, and json is empty when the network was down.
     */
    data class DetailResult(
        var sid: String = "",
        var code: Int = 0,
        var errorFormula: String = "",
        var correctFormula: String = "",
        var mergeIndex: Int = -1,
        var json: String
    )


    interface OnDetailDataListener {

        fun onDetailRequestFinish(detailResult: DetailResult)

    }


    /**
     * Returns null until handleResult has stored a result for this sid and index.
     */
    fun getOralResult(sid: String, index: Int): DetailResult? {
        return resultData[getResultKey(sid, index)]
    }


    /**
     * 添加小题，返回队列中的数量
     */
    fun add(
        sid: String,
        style: Int = 0,
        errorFormula: String,
        question: String,
        mergeIndex: Int,
        correctFormula: String
    ): Int {
        // A repeat add creates no new entry, and its other arguments are ignored.
        val m = getModel(sid, mergeIndex)
        if (m == null) {
            addModel(
                DetailRequestModel(
                    sid = sid,
                    style = style,
                    errorFormula = errorFormula,
                    question = question,
                    index = mergeIndex
                ).apply {
                    this.correctFormula = correctFormula
                }
            )
        } else {
            val result = getOralResult(sid, mergeIndex)
            // Only an entry with no stored result goes back to pending, so a finished entry is
            // never requested again through add.
            if (result == null) { //未请求结果
                m.status = 0
            }
        }
        requestNext()
        // This is the total number of queued entries, whatever their status, not the number still
        // pending.
        return mData.size
    }

    /**
     * 设置高优先级的小题
     *
     * @param index 序号
     */
    fun setHighModel(sid: String, index: Int) {
        // Null if the item is not queued. It takes effect only if the item's status is 0 at the
        // next requestNext.
        mHighRequestModel = getModel(sid, index)
    }

    private fun addModel(data: DetailRequestModel) {
        mData.add(data)
    }

    /**
     * Linear search that returns the first entry matching both index and sid.
     */
    private fun getModel(sid: String, index: Int): DetailRequestModel? {
        if (!mData.isEmpty()) {
            for (data in mData) {
                if (data.index == index && data.sid == sid) {
                    return data
                }
            }
        }
        return null
    }

    /**
     * An unknown sid and index does nothing. Otherwise the item is forced pending and sent ahead
     * of the others, even if it already has a result.
     */
    fun reloadDetail(sid: String, index: Int) {
        val model = getModel(sid, index)
        model?.apply {
            status = 0
            mHighRequestModel = this
            requestNext()
        }
    }

    private fun requestNext() {
        // 同时只允许一个请求
        var count = 1 - mRequestArray.size
        // Example: with one request in mRequestArray, count is 1 - 1 = 0, so nothing is sent.
        if (count <= 0) {
            return
        }
        //处理高优先级
        val highModel = mHighRequestModel
        // mHighRequestModel is not cleared after sending. Its status of 1 is what stops it from
        // being sent twice.
        if (highModel != null && highModel.status == 0) {
            highModel.status = 1
            requestDetail(highModel)
            count--
        }

        if (count <= 0) {
            return
        }
        // Entries with status 1 or -1 are skipped. A -1 entry is retried only after reloadDetail
        // resets it.
        for (i in 0 until mData.size) {
            val data = mData[i]
            if (data.status == 0) {
                data.status = 1
                requestDetail(data)
                if (--count <= 0) {
                    return
                }
            }
        }
    }

    private fun requestDetail(data: DetailRequestModel) {
        // With no network, removeRequest restarts requestNext, so every pending item in turn is
        // marked -1 and reported with code -2.
        if (!NetworkUtils.isNetworkConnected()) {
            // 无网络
            data.status = -1
            handleResult(
                -2,
                data,
                "",
                "",
                ""
            )
            removeRequest(data.index)
            requestNext()
            return
        }
        val task = f.a(
            context,
            ParentFormulaDeduceCorrectFormula.Input.buildInput(
                data.style,
                data.errorFormula,
                data.correctFormula,
                data.question,
                data.sid,
                1
            ),
            WrongBookFuseOralDetailQueueRequestDetailRequestClosure(data, this),
            WrongBookFuseOralDetailQueueRequestDetailRequestClosure2(data, this)
        )
        // The task is kept as the busy slot only while its status is still 1. The key is the index
        // alone, not the sid.
        if (data.status == 1) {
            mRequestArray[data.index] = task
        }
    }

    internal fun handleResult(
        code: Int,
        model: DetailRequestModel,
        errorFormula: String,
        correctFormula: String,
        json: String
    ) {
        val result = DetailResult(
            model.sid,
            code,
            errorFormula,
            correctFormula,
            model.index,
            json
        )
        // A later result for the same key replaces the earlier one.
        resultData[getResultKey(model.sid, model.index)] = result
        //回调
        mDataListener?.onDetailRequestFinish(result)
    }

    internal fun removeRequest(index: Int) {
        // Freeing the slot and then calling requestNext lets the next pending item go out.
        mRequestArray.remove(index)
        requestNext()
    }


    /**
     * Example: sid "12" with mergeIndex 3 gives the key "123".
     */
    private fun getResultKey(sid: String, mergeIndex: Int) = "${sid}${mergeIndex}"

    fun release() {
        if (mRequestArray.size > 0) {
            for (i in 0 until mRequestArray.size) {
                // Each in-flight request is cancelled before the map is cleared. mDataListener is
                // kept.
                mRequestArray.valueAt(i)?.cancel()
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        resultData.clear()
    }


}
