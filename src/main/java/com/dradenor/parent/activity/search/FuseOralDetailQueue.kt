/*
 * Queues correction-detail requests, sends them through ApiRequest.post with at most MAX_REQUEST
 * in flight, and caches each outcome for later lookup. Callers enqueue with add, can move one item
 * ahead with setHighModel or reloadDetail, and read outcomes through getOralResult or
 * mDataListener. requestNext is the only dispatcher; it runs after every enqueue, reset and
 * completion, so each finished request starts the next INIT model. Models are found by sid plus
 * index, in-flight requests by index alone, and cached results by the string sid + index. release
 * cancels in-flight requests and clears all state.
 */
package com.dradenor.parent.activity.search

import android.app.Activity
import android.support.v4.util.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.parent.common.net.model.v1.ParentFormulaDeduceCorrectFormula

/**
 * 融合口算结果详情数据管理队列
 */
class FuseOralDetailQueue(val mActivity: Activity) {

    /**
     * Models stay in this list after they finish, so it also serves as the lookup table for
     * getModel.
     */
    private val mData = mutableListOf<DetailRequestModel>() //请求队列
    private var mHighRequestModel: DetailRequestModel? = null //高优（优先）请求
    /**
     * In-flight requests keyed by model.index; its size is what requestNext subtracts from
     * MAX_REQUEST.
     */
    private val mRequestArray = ArrayMap<Int, Request<*>>()
    var mDataListener: OnDetailDataListener? = null //详情数据的监听
    /**
     * Keyed by getResultKey; holds failures too, so a stored entry does not imply success.
     */
    private var resultData: MutableMap<String, DetailResult> = mutableMapOf() //回调数据

    companion object {
        private const val MAX_REQUEST = 1 //同时请求的数量
        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = -1

        const val CODE_FAILED = -1 //请求失败
        const val CODE_SUCCESS = 0 // 请求成功
        const val CODE_NO_NETWORK = -2 //网络无连接
    }

    /**
     * index is the model's index, which is the styleIndex passed to add, not add's index argument.
     */
    fun getOralResult(sid: String, index: Int): DetailResult? {
        return resultData[getResultKey(sid, index)]
    }

    /**
     * 添加详情请求，已存在且无结果时重新请求，返回当前队列长度
     */
    fun add(sid: String, index: Int = 0, errorFormula: String, question: String, styleIndex: Int, correctFormula: String): Int {
        // The positional constructor puts the index argument into style and styleIndex into index,
        // so the lookup and all later keys use styleIndex.
        var model = getModel(sid, styleIndex)
        if (model == null) {
            model = DetailRequestModel(sid, index, errorFormula, question, styleIndex)
            model.correctFormula = correctFormula
            addModel(model)
        } else {
            // An existing model with no stored result is set back to INIT, whatever its current
            // status, and dispatch is retried.
            if (getOralResult(sid, styleIndex) == null) {
                model.status = STATUS_INIT
                requestNext()
            }
        }
        // Counts every model ever added, including finished ones.
        return mData.size
    }

    fun setHighModel(sid: String, index: Int) {
        mHighRequestModel = getModel(sid, index) //设置高优请求
    }


    private fun addModel(model: DetailRequestModel) {
        mData.add(model)
        requestNext()
    }

    private fun getModel(sid: String, index: Int): DetailRequestModel? {
        if (mData.isNotEmpty()) {
            mData.forEach {
                if (it.index == index) {
                    if (it.sid == sid) {
                        return it
                    }
                }
            }
        }
        return null
    }

    //失败的请求重新加载
    fun reloadDetail(sid: String, index: Int) {
        val model = getModel(sid, index)
        if (model != null) {
            if (model.status == STATUS_FAILED) {
                // The old failure is dropped so getOralResult returns null while the retry runs.
                resultData.remove(getResultKey(sid, index))
                model.status = STATUS_INIT
                // The retried model jumps ahead of other INIT models on the next dispatch.
                mHighRequestModel = model
                requestNext()
            }
        }
    }

    /*
    * 继续向下请求
     */
    private fun requestNext() {
        // With MAX_REQUEST = 1, one request in flight gives 0 and nothing is sent.
        val requestCount: Int = MAX_REQUEST - mRequestArray.size
        if (requestCount > 0) {
            var loopCount = requestCount
            val highModel = mHighRequestModel //高优（优先）请求
            // The high model stays set after it runs, but it is only sent again if its status is
            // INIT.
            if (highModel != null) {
                if (highModel.status == STATUS_INIT) {
                    highModel.status = STATUS_LOADING
                    requestDetail(highModel)
                    loopCount = requestCount - 1
                }
            }

            if (loopCount > 0) {
                val len = mData.size
                for (index in 0 until len) {
                    val model = mData[index]
                    if (model.status == STATUS_INIT) {
                        model.status = STATUS_LOADING
                        requestDetail(model)
                        loopCount--
                        if (loopCount <= 0) break
                    }
                }
            }
        }
    }

    private fun requestDetail(model: DetailRequestModel) {
        // Without a network, this model fails at once and the recursive requestNext fails each
        // remaining INIT model the same way.
        if (!NetworkUtils.isNetworkConnected()) {
            model.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK, model, "", "")
            removeRequest(model.index)
            requestNext()
            return
        }

        val request: Request<*>
        val input = ParentFormulaDeduceCorrectFormula.Input.buildInput(model.style,
                model.errorFormula, model.correctFormula,
                model.question, model.sid, 0)
        request = ApiRequest.post(
            mActivity,
            input,
            object : NetRequest.ResponseListener<ParentFormulaDeduceCorrectFormula>() {
                override fun onResponse(data: ParentFormulaDeduceCorrectFormula?) {
                    // A null response becomes -1 and falls through to the failure branch.
                    val result = data?.result ?: -1
                    if (data != null && result == 0) {
                        model.status = STATUS_SUCCESS
                        handleResult(CODE_SUCCESS, model, data.errorFormula, data.correctFormula, data.wid, data.inWrongNotebook)
                    } else if (data != null && result != 4) {
                        handleResult(CODE_SUCCESS, model, data.errorFormula, data.correctFormula)
                    } else {
                        model.status = STATUS_FAILED
                        handleResult(CODE_FAILED, model, "", "")
                    }

                    removeRequest(model.index)
                    requestNext()
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(err: NetError?) {
                    model.status = STATUS_FAILED
                    // The listener receives the library's error number, or -1 when none is given.
                    val errorCode = err?.errorCode?.errorNo ?: -1
                    handleResult(errorCode, model, "", "")
                    removeRequest(model.index)
                    requestNext()
                }
            }
        )
        // If a listener has already changed the status, storing the request would leave its slot
        // counted as busy and block the queue.
        if (model.status == STATUS_LOADING) {
            mRequestArray.put(model.index, request)
        }
    }

    internal fun handleResult(code: Int, model: DetailRequestModel, errorFormula: String, correctFormula: String,
                              wid: String = "", inWrongNotebook: Int = 0) {
        val result = DetailResult(model.sid, code, errorFormula, correctFormula, model.index)
        result.wid = wid
        result.inWrongNotebook = inWrongNotebook
        // Overwrites any earlier result for the same key before notifying the listener.
        resultData[getResultKey(model.sid, model.index)] = result
        mDataListener?.onDetailRequestFinish(result)
    }

    internal fun removeRequest(index: Int) {
        mRequestArray.remove(index)
    }

    private fun getResultKey(sid: String, index: Int): String {
        // Plain concatenation, for example sid "12" with index 3 gives "123".
        return sid + index
    }

    /**
     * The listener is not cleared, and results already delivered are discarded.
     */
    fun release() {
        if (mRequestArray.size > 0) {
            val length = mRequestArray.size
            for (index in 0 until length) {
                val request: Request<*>? = mRequestArray.valueAt(index)
                request?.cancel()
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        resultData.clear()
    }

    interface OnDetailDataListener {
        /**
         * 每个批改item 加载完成
         */
        fun onDetailRequestFinish(result: DetailResult)
    }

    /**
     * status holds the STATUS_ constants; the default 0 is STATUS_INIT.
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
     * mergeIndex receives the model's index; code is a CODE_ constant or a network error number.
     */
    data class DetailResult(var sid: String = "", var code: Int = 0, var errorFormula: String = "",
                            var correctFormula: String = "", var mergeIndex: Int = -1, var wid: String = "",
                            var inWrongNotebook: Int = 0)

}
