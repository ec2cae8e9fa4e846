/*
 * Queues detail lookups for search results identified by sid and tid, posts them to the server one
 * at a time, and caches each answer by tid so the screen can read it back. Two independent
 * pipelines share the same shape. The first posts a picture-search or wrong-notebook detail
 * request, chosen by requestMode, and reports through mDataListener. The second posts a
 * QuestionsDetail request that can answer several tids at once and reports through
 * mDataOtherListener. In each pipeline, add or addOther registers a model and calls a dispatcher
 * that starts the high-priority model first and then the earliest waiting one; every completion
 * caches a result, notifies the listener, frees the in-flight slot and calls the dispatcher again,
 * so each queue drains itself until release cancels and clears both.
 */
package com.dradenor.parent.activity.search

import android.app.Activity
import android.support.v4.util.ArrayMap
import android.support.v4.util.LruCache
import com.android.volley.Request
import com.baidu.homework.common.log.Logger
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.parent.activity.wrong.util.DetailWrongNotebookInfo
import com.dradenor.parent.common.net.model.v1.PicCalreVanDetail
import com.dradenor.parent.common.net.model.v1.QuestionsDetail
import com.dradenor.parent.common.net.model.v1.Wrongnotebookdetail
import com.dradenor.parent.stat.log

/**
 * requestMode 4 sends the primary queue to the wrong-notebook lookup; any other value goes through
 * getSearchType into the picture-search input, and the second queue always uses getSearchType.
 */
class FuseDetailQueue(val mActivity: Activity, private val requestMode: Int) {

    /**
     * Returns null both for a tid never answered and for one whose entry was evicted; failures are
     * cached too, so a non-null result may carry a failure code.
     */
    fun getCacheResult(tid: String): DetailResult? {
        return mCacheResult.get(tid)
    }


    /**
     * Called once per primary-queue completion with the result just cached; when null, results are
     * only cached.
     */
    var mDataListener: OnDetailDataListener? = null
    private val log = Logger.create("FuseDetailQueue")

    /**
     * Models stay here after they finish; only release removes them, so the size returned by add
     * counts every pair queued since then.
     */
    private val mData: MutableList<DetailRequestModel> = mutableListOf()
    /**
     * Dispatched ahead of every other waiting model, but only while its status is STATUS_INIT; set
     * by setHighModel or reloadDetail.
     */
    private var mHighRequestModel: DetailRequestModel? = null
    /**
     * In-flight requests keyed by tid; its size measured against MAX_REQUEST decides whether the
     * dispatcher may start another, and release cancels what it holds.
     */
    private val mRequestArray = ArrayMap<String, Request<*>>()
    /**
     * Fixed mode value passed to every input builder in both pipelines.
     */
    private val mFuseRequestMode = 1
    /**
     * Weighted by fisJson character count, so the 200 * 1024 budget counts characters, not
     * entries; a failed result with empty fisJson weighs 0 and never pushes others out.
     */
    private var mCacheResult: LruCache<String, DetailResult> = object : LruCache<String, DetailResult>(MAX_CACHE_SIZE) {
        override fun sizeOf(key: String, value: DetailResult): Int {
            return value?.fisJson?.length ?: 0
        }

        override fun trimToSize(maxSize: Int) {
            super.trimToSize(maxSize)
            log.info("mCacheResult:trimToSize size=${size()}/$maxSize")
        }

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: DetailResult, newValue: DetailResult?) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            log.info("mCacheResult: entryRemoved key=$key")
        }
    }

    /**
     * A new sid/tid pair gets a model and may start its request at once; a known pair is left
     * alone while its tid has a cached result. Returns the number of models in the queue.
     */
    fun add(sid: String, tid: String, inTid: String, tids: String? = null, disappear: Int, wid: String, urlUGC: String, anticheat: Int): Int {
        var model: DetailRequestModel? = getModel(sid, tid)
        if (model == null) {
            model = DetailRequestModel(sid, tid, inTid, tids, disappear = disappear,wid=wid,urlUGC=urlUGC,antiCheat = anticheat)
            addModel(model)
        } else if (getCacheResult(tid) == null) {
            model.status = STATUS_INIT
            requestNext()
        }
        return mData.size
    }

    /**
     * Only finds models already added; for an unknown pair this sets the priority model to null.
     */
    fun setHighModel(sid: String, tid: String) {
        mHighRequestModel = getModel(sid, tid)
    }

    private fun addModel(model: DetailRequestModel) {
        mData.add(model)
        requestNext()
    }

    /**
     * Linear search that must match both sid and tid; returns the first match, or null for an
     * empty list or no match.
     */
    private fun getModel(sid: String, tid: String): DetailRequestModel? {
        var model: DetailRequestModel? = null
        if (mData.isEmpty()) {
            return model
        }
        for (tmp in mData) {
            if (tmp.sid == sid && tmp.tid == tid) {
                model = tmp
                break
            }
        }
        return model
    }

    /**
     * Only failed models are retried. The cached failure is removed first because add treats any
     * cached result as finished, and the model is made high-priority so it runs before other
     * waiting ones.
     */
    fun reloadDetail(sid: String, tid: String) {
        var model: DetailRequestModel? = getModel(sid, tid)
        if (model != null) {
            if (model.status == STATUS_FAILED) {
                mCacheResult.remove(tid)
                model.status = STATUS_INIT
                mHighRequestModel = model
                requestNext()
            }
        }
    }

    /**
     * 请求排队队列中的下一条
     */
    private fun requestNext() {
        // With MAX_REQUEST at 1, one in-flight entry leaves 0 slots and the call returns, so the
        // next dispatch waits for a completion callback.
        val maxRequest: Int = MAX_REQUEST - mRequestArray.size
        if (maxRequest <= 0) {
            return
        }
        var tmpMaxRequest = maxRequest
        val tmpHighRequestModel = mHighRequestModel
        // The high-priority model takes the slot first; with a single slot, that uses it up and
        // the scan below is skipped.
        if (tmpHighRequestModel != null && tmpHighRequestModel.status == STATUS_INIT) {
            tmpHighRequestModel.status = STATUS_LOADING
            requestDetail(tmpHighRequestModel)
            tmpMaxRequest--
        }
        if (tmpMaxRequest <= 0) {
            return
        }
        // Scans waiting models in insertion order. The status is set to loading before
        // requestDetail, because requestDetail records the request only if the status is still
        // loading when it returns.
        for (i in 0 until mData.size) {
            val model = mData[i]
            if (model.status == STATUS_INIT) {
                model.status = STATUS_LOADING
                requestDetail(model)
                tmpMaxRequest--
                if (tmpMaxRequest <= 0) {
                    break
                }
            }
        }
    }

    private fun requestDetail(requestModel: DetailRequestModel) {
        // Without network the model fails at once and is reported with CODE_NO_NETWORK; the nested
        // requestNext then takes the next waiting model, so every waiting model fails in one chain
        // of calls.
        if (!NetworkUtils.isNetworkAvailable()) {
            requestModel.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK, requestModel, null)
            removeRequest(requestModel.tid)
            requestNext()
            return
        }
        val request: Request<*>
        // Mode 4 posts the wrong-notebook lookup keyed by wid, yet the answer is still cached and
        // tracked under the model's tid.
        if(requestMode == 4){
            val input: Wrongnotebookdetail.Input = Wrongnotebookdetail.Input.buildInput(
                    requestModel.wid,
                    mFuseRequestMode,
                    requestModel.disappear)
            request = ApiRequest.post(mActivity, input, object : NetRequest.ResponseListener<Wrongnotebookdetail?>() {
                override fun onResponse(wrongnotebookdetail: Wrongnotebookdetail?) {
                    // A null body counts as failure. The order is: set status, cache and notify,
                    // free the slot, then dispatch; the slot must be removed before requestNext,
                    // which counts in-flight entries.
                    if (wrongnotebookdetail != null) {
                        requestModel.status = STATUS_SUCCESS
                        handleWrongDetailResult(CODE_SUCCESS, requestModel, wrongnotebookdetail)
                    } else {
                        requestModel.status = STATUS_FAILED
                        handleWrongDetailResult(CODE_FAILED, requestModel, null)
                    }
                    log("FUSE_DETAIL_NO_RESULT_RELOAD")
                    removeRequest(requestModel.tid)
                    requestNext()
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    requestModel.status = STATUS_FAILED
                    // Uses the server's error code when the error carries one, otherwise
                    // CODE_FAILED.
                    handleWrongDetailResult(error?.errorInfo?.code ?: CODE_FAILED,
                            requestModel, null)
                    removeRequest(requestModel.tid)
                    requestNext()
                    log("FUSE_DETAIL_NO_RESULT")
                }
            })
        }else {
            // A null tids is sent as an empty string, and requestMode is mapped through
            // getSearchType.
            val input: PicCalreVanDetail.Input = PicCalreVanDetail.Input.buildInput(requestModel.sid, requestModel.tid,
                    requestModel.tids ?: "", requestModel.inTid,
                    mFuseRequestMode, requestModel.disappear,
                    getSearchType(requestMode),requestModel.antiCheat,requestModel.urlUGC)

            request = ApiRequest.post(mActivity, input, object : NetRequest.ResponseListener<PicCalreVanDetail?>() {
                override fun onResponse(detail: PicCalreVanDetail?) {
                    if (detail != null) {
                        requestModel.status = STATUS_SUCCESS
                        handleResult(CODE_SUCCESS, requestModel, detail)
                    } else {
                        requestModel.status = STATUS_FAILED
                        handleResult(CODE_FAILED, requestModel, null)
                    }
                    log("FUSE_DETAIL_NO_RESULT_RELOAD")
                    removeRequest(requestModel.tid)
                    requestNext()
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    requestModel.status = STATUS_FAILED
                    handleResult(error?.errorInfo?.code ?: CODE_FAILED,
                            requestModel, null)
                    removeRequest(requestModel.tid)
                    requestNext()
                    log("FUSE_DETAIL_NO_RESULT")
                }
            })
        }
        // If a callback has already changed the status before this point, the request is not
        // stored, so the in-flight map keeps no finished request.
        if (requestModel.status == STATUS_LOADING) {
            mRequestArray.put(requestModel.tid, request)
        }
    }

    /**
     * Builds the result from the model's sid and tid; on failure fisJson and the wrong-notebook
     * list stay empty. Each wrongNotebookInfo entry is copied into a DetailWrongNotebookInfo. The
     * result replaces any cached entry for the tid before the listener sees it.
     */
    internal fun handleResult(code: Int, model: DetailRequestModel, detail: PicCalreVanDetail?) {
        val result = DetailResult()
        result.code = code
        result.sid = model.sid
        result.tid = model.tid
        result.fisJson = detail?.json.orEmpty()
        val wrongNotebookInfoList = mutableListOf<DetailWrongNotebookInfo>()
        if (detail?.wrongNotebookInfo != null && detail.wrongNotebookInfo.isNotEmpty()) {
            for (info in detail.wrongNotebookInfo) {
                val wrongInfo = DetailWrongNotebookInfo()
                wrongInfo.inWrongBook = info.inWrongNotebook
                wrongInfo.wid = info.wid
                wrongInfo.tid = info.tid
                wrongNotebookInfoList.add(wrongInfo)
            }
        }
        result.wrongInfoList = wrongNotebookInfoList
        mCacheResult.put(model.tid, result)
        mDataListener?.onDetailRequestFinish(result)
    }
    /**
     * Same flow as handleResult, but wrongInfoList keeps its empty default because this answer
     * carries no such list.
     */
    internal fun handleWrongDetailResult(code: Int, model: DetailRequestModel, wrongnotebookdetail: Wrongnotebookdetail?) {
        val result = DetailResult()
        result.code = code
        result.sid = model.sid
        result.tid = model.tid
        result.fisJson = wrongnotebookdetail?.json.orEmpty()
        mCacheResult.put(model.tid, result)
        mDataListener?.onDetailRequestFinish(result)
    }

    internal fun removeRequest(key: String) {
        mRequestArray.remove(key)
    }

    /**
     * Cancels every in-flight request in both pipelines, then clears models, priority models,
     * in-flight maps and caches; evictAll triggers entryRemoved, which logs each evicted key.
     */
    fun release() {
        var requestSize = mRequestArray.size
        if (requestSize > 0) {
            for (i in 0 until mRequestArray.size) {
                val request = mRequestArray.valueAt(i)
                request?.cancel()
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        mCacheResult.evictAll()


        requestSize = mRequestOtherArray.size
        if (requestSize > 0) {
            for (i in 0 until mRequestOtherArray.size) {
                val request = mRequestOtherArray.valueAt(i)
                request?.cancel()
            }
        }
        mHighOtherRequestModel = null
        mDataOther.clear()
        mRequestOtherArray.clear()
        mCacheOtherResult.evictAll()

    }


    /**
     * Example: mode 1 gives 0, 2 gives 1, 3 gives 2, and 4 or any other value gives 3.
     */
    fun getSearchType(mode: Int): Int {
        val type = when (mode) {
            1 -> {
                0
            }
            2 -> {
                1
            }
            3 -> {
                2
            }
            else -> {
                3
            }
        }
        return type
    }


    /**
     * Equality covers every field, status included, but lookups here match only sid and tid.
     * status moves from STATUS_INIT to STATUS_LOADING and then to STATUS_SUCCESS or STATUS_FAILED;
     * add and reload can set it back to STATUS_INIT.
     */
    data class DetailRequestModel(
            var sid: String = "",
            var tid: String = "",
            var inTid: String = "",
            var tids: String? = null,
            var status: Int = STATUS_INIT,
            var disappear: Int = 1,
            var wid: String = "",
            var urlUGC: String = "",
            var antiCheat:Int = 0
    )

    //解析结果
    data class DetailResult(
            override var code: Int = STATUS_INIT,
            var sid: String = "",
            override var tid: String = "",
            override var html: String = "",
            override var fisJson: String = "",
            //入错题本的wid
            var wrongInfoList: List<DetailWrongNotebookInfo> = mutableListOf()
    ) : SearchHtmlSupport.SearchHtmlResult

    /**
     * Receives one primary-queue result per finished request, whether success or failure.
     */
    interface OnDetailDataListener {
        //解析
        fun onDetailRequestFinish(data: DetailResult)
    }

    /**
     * STATUS_* values belong to DetailRequestModel.status and CODE_* values to DetailResult.code;
     * the default code, STATUS_INIT, and CODE_SUCCESS are both 0.
     */
    companion object {
        //等待请求
        const val STATUS_INIT = 0

        //等待返回
        const val STATUS_LOADING = 1

        //请求成功
        const val STATUS_SUCCESS = 2

        //请求失败，可重试
        const val STATUS_FAILED = -1

        //单次请求数量
        private const val MAX_REQUEST = 1

        //缓存最大内存
        private const val MAX_CACHE_SIZE = 200 * 1024

        //解析成功
        const val CODE_SUCCESS = 0

        //解析失败
        const val CODE_FAILED = -1

        //无网络
        const val CODE_NO_NETWORK = -2
    }


    /**
     * Can be called several times per request, once for each tid the answer contains.
     */
    var mDataOtherListener: OnDetailDataOtherListener? = null
    //通过 QuestionsDetail 请求的第二套队列 start   ------------------------------
    private val mDataOther: MutableList<DetailRequestModel> = mutableListOf()
    /**
     * Runs before other waiting models of the second queue while it is still waiting; set by
     * setHighOtherModel or reloadOtherDetail.
     */
    private var mHighOtherRequestModel: DetailRequestModel? = null
    /**
     * In-flight requests of the second queue, keyed by the model's tid and limited by MAX_REQUEST
     * like the first queue.
     */
    private val mRequestOtherArray = ArrayMap<String, Request<*>>()
    /**
     * Keyed by each returned item's tid, not the model's tid, and weighed by fisJson length under
     * the same character budget.
     */
    private var mCacheOtherResult: LruCache<String, DetailResult> = object : LruCache<String, DetailResult>(MAX_CACHE_SIZE) {
        override fun sizeOf(key: String, value: DetailResult): Int {
            return value?.fisJson?.length ?: 0
        }

        override fun trimToSize(maxSize: Int) {
            super.trimToSize(maxSize)
            log.info("mCacheOtherResult:trimToSize size=${size()}/$maxSize")
        }

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: DetailResult, newValue: DetailResult?) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            log.info("mCacheOtherResult: entryRemoved key=$key")
        }
    }

    /**
     * Keys come from handleOtherResult, so when one request answers several tids, each is looked
     * up on its own.
     */
    fun getCacheOtherResult(tid: String): DetailResult? {
        return mCacheOtherResult.get(tid)
    }


    /**
     * The new model keeps defaults for inTid, tids and wid, with disappear 1. An existing pair is
     * re-queued only when its own tid has no cached result.
     */
    fun addOther(sid: String, tid: String, urlUGC: String, antiCheat: Int): Int {
        var model: DetailRequestModel? = getOtherModel(sid, tid)
        if (model == null) {
            model = DetailRequestModel(sid, tid, status = STATUS_INIT, urlUGC = urlUGC, antiCheat = antiCheat)
            addOtherModel(model)
        } else if (getCacheOtherResult(tid) == null) {
            model.status = STATUS_INIT
            requestOtherNext()
        }
        return mDataOther.size
    }

    /**
     * Like setHighModel, this sets the priority to null when the pair is not in the second queue.
     */
    fun setHighOtherModel(sid: String, tid: String) {
        mHighOtherRequestModel = getOtherModel(sid, tid)
    }

    private fun addOtherModel(model: DetailRequestModel) {
        mDataOther.add(model)
        requestOtherNext()
    }

    /**
     * Same sid-and-tid search as getModel, run over the second queue.
     */
    private fun getOtherModel(sid: String, tid: String): DetailRequestModel? {
        var model: DetailRequestModel? = null
        if (mDataOther.isEmpty()) {
            return model
        }
        for (tmp in mDataOther) {
            if (tmp.sid == sid && tmp.tid == tid) {
                model = tmp
                break
            }
        }
        return model
    }

    /**
     * Only failed models are retried; the cached entry under the model's tid is removed so
     * addOther no longer sees it as done.
     */
    fun reloadOtherDetail(sid: String, tid: String) {
        var model: DetailRequestModel? = getOtherModel(sid, tid)
        if (model != null) {
            if (model.status == STATUS_FAILED) {
                mCacheOtherResult.remove(tid)
                model.status = STATUS_INIT
                mHighOtherRequestModel = model
                requestOtherNext()
            }
        }
    }

    /**
     * 请求排队队列中的下一条
     */
    private fun requestOtherNext() {
        // Same one-at-a-time limit as requestNext, counted on the second queue's in-flight map.
        val maxRequest: Int = MAX_REQUEST - mRequestOtherArray.size
        if (maxRequest <= 0) {
            return
        }
        var tmpMaxRequest = maxRequest
        val tmpHighRequestModel = mHighOtherRequestModel
        if (tmpHighRequestModel != null && tmpHighRequestModel.status == STATUS_INIT) {
            tmpHighRequestModel.status = STATUS_LOADING
            requestOtherDetail(tmpHighRequestModel)
            tmpMaxRequest--
        }
        if (tmpMaxRequest <= 0) {
            return
        }
        for (i in 0 until mDataOther.size) {
            val model = mDataOther[i]
            if (model.status == STATUS_INIT) {
                model.status = STATUS_LOADING
                requestOtherDetail(model)
                tmpMaxRequest--
                if (tmpMaxRequest <= 0) {
                    break
                }
            }
        }
    }

    /**
     * Example: "t1,t2" gives two items with tids t1 and t2 and empty html, so a failed batch still
     * reports one result per tid; spaces are not trimmed.
     */
    fun getFailedDetail(tids: String): List<QuestionsDetail.DetailItem> {
        val failedList = mutableListOf<QuestionsDetail.DetailItem>()
        val splitTids = tids.split(",")
        for (splitTid in splitTids) {
            failedList.add(QuestionsDetail.DetailItem().apply {
                tid = splitTid
                html = ""
            })
        }
        return failedList
    }

    /**
     * The model's tid is treated as a comma-separated list on failure, so one request can cover
     * several tids.
     */
    private fun requestOtherDetail(requestModel: DetailRequestModel) {
        if (!NetworkUtils.isNetworkAvailable()) {
            requestModel.status = STATUS_FAILED
            handleOtherResult(CODE_NO_NETWORK, requestModel, getFailedDetail(requestModel.tid))
            removeOtherRequest(requestModel.tid)
            requestOtherNext()
            return
        }

        var input: QuestionsDetail.Input = QuestionsDetail.Input.buildInput(requestModel.tid,
                mFuseRequestMode, requestModel.disappear,
                getSearchType(requestMode),
                requestModel.antiCheat,requestModel.urlUGC,requestModel.sid)

        var request = ApiRequest.post(mActivity, input, object : NetRequest.ResponseListener<QuestionsDetail?>() {
            override fun onResponse(detail: QuestionsDetail?) {
                // Success needs a non-empty detail list; a null body or empty list is reported as
                // failure for each tid in the model.
                if (detail?.detail != null && !detail.detail.isEmpty()) {
                    requestModel.status = STATUS_SUCCESS
                    handleOtherResult(CODE_SUCCESS, requestModel, detail.detail)
                    removeOtherRequest(requestModel.tid)
                    requestOtherNext()
                } else {
                    requestModel.status = STATUS_FAILED
                    handleOtherResult(CODE_FAILED, requestModel, getFailedDetail(requestModel.tid))
                    removeOtherRequest(requestModel.tid)
                    requestOtherNext()
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                requestModel.status = STATUS_FAILED
                handleOtherResult(error?.errorInfo?.code ?: CODE_FAILED,
                        requestModel, getFailedDetail(requestModel.tid))
                removeOtherRequest(requestModel.tid)
                requestOtherNext()

            }
        })
        // Stores the request only while it is still loading, so a request that has already failed
        // is never kept as in flight.
        if (requestModel.status == STATUS_LOADING) {
            mRequestOtherArray.put(requestModel.tid, request)
        }
    }

    /**
     * One result per item with a non-empty tid, each with the same code and the model's sid,
     * cached under the item's tid and sent to the listener separately; two items give two
     * callbacks.
     */
    internal fun handleOtherResult(code: Int, model: DetailRequestModel, detailList: List<QuestionsDetail.DetailItem>) {
        for (detail in detailList) {
            if (!StringUtils.isEmpty(detail.tid)) {
                val result = DetailResult(code, model.sid, detail.tid, fisJson = detail.json)
                mCacheOtherResult.put(detail.tid, result)
                mDataOtherListener?.onDetailOtherRequestFinish(result)
            }
        }
    }


    /**
     * Frees the second queue's in-flight slot for this tid; callers then run requestOtherNext.
     */
    internal fun removeOtherRequest(key: String) {
        mRequestOtherArray.remove(key)
    }
    //通过 QuestionsDetail 请求的第二套队列 end    ------------------------------


    interface OnDetailDataOtherListener {
        //阶梯式 的 逐个批量解析
        fun onDetailOtherRequestFinish(data: DetailResult)
    }
}
