/*
 * Builds per-question wrong-book results from answer lists held in memory, without any network
 * call. add() queues a DetailRequestModel, and requestNext() picks pending models, putting the
 * high-priority model first. Each picked model is marked done at once. Its answer-list JSON is
 * parsed, and one DetailResult per item id is cached under that id and passed to mDataListener.
 * All state lives in these unsynchronized collections, and release() cancels stored requests and
 * empties them.
 */
package com.dradenor.calrevan.search.queue

import android.content.Context
import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.utils.StringUtil
import com.google.gson.reflect.TypeToken
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.gson.GsonUtils

/**
 * desc: 错题本详情请求/queue队列管理
 */
class FuseInWrongBookDetailQueue(val mActivity: Context) {
    companion object

    private val log = LogHelper.getLogger("FuseDetailQueue")

    //wrongbook的请求队列
    private val mData = mutableListOf<DetailRequestModel>()
    //每页题请求列表数据
    private val mRequestArray: ArrayMap<String, Request<*>> = ArrayMap()
    //优先请求的model
    private var mHighRequestModel: DetailRequestModel? = null
    //缓存的结果，key: 题目id
    /*
    inWrongNotebook 是否在错题本
    tid String
    */
    data class DetailResult(
        var code: Int = 0,
        var sid: String = "",
        var tid: String = "",
        var inWrongNotebook: Int = 0,
        var wid: String? = "",
    )
    /**
     * Keyed by the id of each parsed answer item, not by sid; parsing the same id again overwrites
     * the entry.
     */
    private var mCacheResult: MutableMap<String, DetailResult> = mutableMapOf()

    fun getCacheResult(tid: String): DetailResult? {
        return mCacheResult[tid]
    }

    data class DetailRequestModel(
        var sid: String = "",
        var style: Int = -1,
        var answerList: String = "",
        //初始化为0，执行 1 ，-1 错误, 2 成功
        var status: Int = 0
    )

    /**
     * Called synchronously from handleResult, once per parsed item with an id, inside the add or
     * reload call that led to it.
     */
    var mDataListener: OnDetailDataListener? = null

    interface OnDetailDataListener {
        /**
         * 错题本状态请求完成回调
         * @param detailResult DetailResult
         */
        fun onDetailWrongBookRequestFinish(detailResult: DetailResult)
    }

    /**
     * 添加并开始请求详情
     */
    fun add(sid: String, style: Int = -1, answerList: String): Int {
        // When the config hides add-to-wrong-book, nothing is queued and the current queue size is
        // returned unchanged.
        if (!CorrectManager.correctConfig.isShowAddWrong) return mData.size
        val model = getModel(sid, answerList)
        if (model == null) {
            addModel(DetailRequestModel(sid, style, answerList))
        } else {
            val result = getCacheResult(answerList)
            if (result == null) {
                // Resetting to 0 lets requestNext pick up the existing model again instead of
                // queueing a duplicate.
                model.status = 0
                requestNext()
            }
        }
        return mData.size
    }

    /**
     * Only remembers a model that is already queued. It is not requested here, but it is taken
     * first the next time requestNext runs.
     */
    fun setHighModel(sid: String, answerList: String) {
        val model = getModel(sid, answerList)
        if (model != null) {
            mHighRequestModel = model
        }
    }

    private fun addModel(model: DetailRequestModel) {
        mData.add(model)
        requestNext()
    }


    /**
     * Linear scan for the first model whose sid and answerList both match. The same sid with
     * another answer list counts as a separate entry.
     */
    private fun getModel(sid: String, answerList: String): DetailRequestModel? {
        if (mData.isNotEmpty()) for (model in mData) {
            if (model.sid == sid && model.answerList==answerList) {
                return model
            }
        }
        return null
    }


    /**
     * 重新请求失败的详情
     * @param sid String 答案sid
     */
    fun reloadDetail(sid: String, answerList: String) {

        val model = getModel(sid, answerList)
        if (model != null && model.status == -1) {
            //如果请求是错误的，清除缓存数据，刷新请求
            mCacheResult.remove(answerList)
            model.status = 0
            mHighRequestModel = model
            requestNext()
        }
    }

    private fun requestNext() {
        // canRun is the number of free slots, one minus the stored requests. With an empty
        // mRequestArray it is 1, so each pass starts one model.
        var canRun = 1 - mRequestArray.size
        if (canRun > 0) {
            //优先请求高优先级的
            var model = mHighRequestModel
            if (model != null && model.status == 0) {
                model.status = 1
                // requestDetail finishes synchronously and calls requestNext itself. The remaining
                // pending models are therefore run through that nested call, one level deeper for
                // each model.
                requestDetail(model)
                canRun --
            }

            //非高优先级的，正常拉取数据
            if (canRun > 0) {
                for (index in 0 until mData.size) {
                    model = mData[index]
                    if (model.status == 0) {
                        model.status = 1
                        requestDetail(model)
                        canRun --
                    }
                    if (canRun <= 0) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Completes the model at once with code 0, using its own answer-list JSON as the response. It
     * then frees its slot and starts the next pending model.
     */
    private fun requestDetail(model: DetailRequestModel) {
        //不发起网络请求，直接用本地数据生成结果
        model.status = 2
        handleResult(0, model, model.answerList)
        removeRequest(model.answerList)
        requestNext()
    }

    /**
     * @param code Int 请求结果码
     * @param response String 答案列表json
     */
    internal fun handleResult(code: Int, model: DetailRequestModel, response: String) {
        // The TypeToken keeps the list's element type at runtime so Gson builds AnswerListItem
        // objects. If parsing yields null, nothing is cached or reported.
        val listItemType = object :
            TypeToken<java.util.ArrayList<WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem>>() {}.type

        val list: ArrayList<WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem>? =
            GsonUtils.fromJsonSafe(response, listItemType)
        //从当前请求返回的items数据中，直接返回需要的数据
        if (list != null) for (item in list) {
            // Items with a null id are skipped. A list with ids t1, t2 and null produces two
            // cached results and two callbacks.
            if (item?.id == null) continue
            if (!StringUtil.isEmpty(item.id)) {
                val result = DetailResult(
                    code = code,
                    sid = model.sid,
                    tid = item.id,
                    inWrongNotebook = 0,
                    wid = ""
                )
                mCacheResult[item.id] = result
                mDataListener?.onDetailWrongBookRequestFinish(result)
            } else {
                //题目id为空
                val result = DetailResult(
                    code = 0,
                    sid = model.sid,
                    tid = item.id,
                    inWrongNotebook = 0,
                    wid = ""
                )
                mCacheResult[item.id] = result
                mDataListener?.onDetailWrongBookRequestFinish(result)
            }
        }
    }

    internal fun removeRequest(key: String) {
        mRequestArray.remove(key)
    }

    fun release() {
        // Cancels every stored Volley request before clearing. It then drops the priority model,
        // queue and cache, so later add calls start fresh, while mDataListener stays set.
        if (mRequestArray.size > 0) for (i in 0 until mRequestArray.size) {
            val request = mRequestArray.valueAt(i)
            request?.cancel()
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        mCacheResult.clear()
    }
}
