/*
 * Keeps a queue of explanation-detail requests keyed by sid and index, sends them over the network
 * and caches each result for later lookups. Callers either hand over a whole list through
 * addAllModel, which posts one batch request, or ask getExplainResult for one item, which queues a
 * model when no cached result exists. requestNext walks mData and starts models whose status is 0,
 * tracking at most one request in mRequestArray at a time. handleResult stores each result and
 * notifies every listener, and release cancels tracked requests and clears queue and cache.
 */
package com.dradenor.calrevan.search.queue

import android.app.Activity
import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.calrevan.net.model.v1.ExplainHasentry
import org.json.JSONArray
import org.json.JSONObject

/**
 * 解析详情请求逻辑封装
 * 根据搜索结果的卡片数量，生成具体的request
 */
class FuseExplainDetailQueue(val mActivity: Activity) {

    companion object

    // 搜索结果
    private val mData = arrayListOf<ExplainDetailRequestModel>()

    // 当前请求队列
    private val mRequestArray = ArrayMap<Int, Request<*>>()

    // 监听请求结果
    private var mDataListener: MutableList<OnExplainDataListener> = mutableListOf()

    // Explain 数据
    private var resultData: MutableMap<String, ExplainDetailResult> = mutableMapOf()

    fun addExplainDataListener(listener: OnExplainDataListener) {
        mDataListener.add(listener)
    }

    /**
     * 获取数据
     * @return 如果数据已经返回则直接拿去用，如果数据未返回，则生成请求数据
     */
    fun getExplainResult(sid: String, style: Int = 0, errorFormula: String, question: String, index: Int): ExplainDetailResult? {
        // A cache miss returns null right away; the result reaches the caller later through the
        // listeners once handleResult stores it.
        val data = resultData[getResultKey(sid, index)]
        if (data == null) {
            add(sid, style, errorFormula, question, index)
        }
        return data
    }

    /**
     * 添加数据请求，并校验是否需要立刻发送请求
     * @return 当前请求总数
     */
    private fun add(sid: String, style: Int = 0, errorFormula: String, question: String, mergeIndex: Int): Int {
        // A model already in mData is never added twice; requestNext runs instead, and it only
        // starts that model if its status is still 0.
        val modelItem = getModel(sid, mergeIndex)
        if (modelItem == null) {
            // 创建请求数据，加入请求队列
            addModel(ExplainDetailRequestModel(sid, style, errorFormula, question, mergeIndex))
        } else {
            // 已经加入过请求队列，判断是否可以继续执行
            requestNext()
        }
        // The count includes models that already finished or failed, since mData never drops
        // entries except on addAllModel or release.
        return mData.size
    }

    /**
     * 进入搜索结果页，使用一次性请求解析
     * 添加数据请求，并校验是否需要立刻发送请求
     */
    fun addAllModel(models: ArrayList<ExplainDetailRequestModel>) {
        // Replaces the whole queue, so models queued by earlier getExplainResult calls are no
        // longer found by getModel.
        mData.clear()
        mData.addAll(models)
        requestAllDetail(mData)
    }

    private fun addModel(model: ExplainDetailRequestModel) {
        mData.add(model)
        requestNext()
    }

    private fun getModel(sid: String, index: Int): ExplainDetailRequestModel? {
        if (mData.isNotEmpty()) {
            mData.forEach {
                // Both sid and index must match, and the first match in list order is returned.
                if (it.index == index && it.sid == sid) {
                    return it
                }
            }
        }
        // 集合为空或者没有匹配到Model,返回 null
        return null
    }

    /**
     * 重新加载 detail 的数据
     */
    fun reloadDetail(sid: String, index: Int) {
        // 获取该item的数据，如果发现该item置成了 -1 状态，则修改数据为0，重置请求队列
        val model = getModel(sid, index)
        // Only a model in the failed state (-1) is reloaded; a pending or in-flight model is left
        // alone, and the cache entry is dropped so getExplainResult returns null until a new
        // result arrives.
        if (null != model && model.status == -1) {
            // 清空这个结果的缓存
            resultData.remove(getResultKey(sid, index))
            model.status = 0
            // 重新执行请求队列
            requestNext()
        }
    }

    /**
     * 获取下一个请求，并执行请求
     */
    internal fun requestNext() {
        // The literal 1 is the concurrency limit: with one tracked request the count is 0 and
        // nothing starts; with none, exactly one status-0 model is started per call.
        var availableThreadCount = 1 - mRequestArray.size
        if (availableThreadCount <= 0) {
            return
        }
        if (availableThreadCount > 0) {
            for (i in 0 until mData.size) {
                val item = mData[i]
                // 加载状态时才执行逻辑
                if (item.status == 0) {
                    // Status becomes 1 before requestDetail so the same model is never picked
                    // twice; requestDetail may change it to -1 when offline.
                    item.status = 1
                    requestDetail(item)
                    availableThreadCount--
                    if (availableThreadCount <= 0) {
                        return
                    }
                }
            }
        }
    }


    /**
     * 请求全部解析
     */
    private fun requestAllDetail(models: ArrayList<ExplainDetailRequestModel>) {
        val array = JSONArray()
        models.listIterator().forEach {
            val obj = JSONObject()
            obj.put("errorFormula", it.errorFormula)
            obj.put("question", it.question)
            obj.put("style", it.style)
            array.put(obj)
            // Every model is marked in flight, so requestNext skips them while the batch request
            // is running; if the batch fails, they go back to 0 so requestNext sends them one by one.
            it.status = 1
        }
        // An empty list sends nothing, which also keeps models[0] below from being read on an
        // empty list.
        if (array.length() == 0) {
            return
        }
        // The whole batch is sent under the first model's sid.
        val buildInput = ExplainHasentry.Input.buildInput(array.toString(), models[0].sid)
        Net.post(mActivity, buildInput, FuseExplainDetailQueueRequestAllDetailClosure(models, this), object : Net.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                // Only models still in flight go back to pending; a model already at -1 or 0 keeps
                // its state.
                models.forEach { if (it.status == 1) it.status = 0 }
                requestNext()
            }
        })
    }

    /**
     * 请求单个 details
     */
    private fun requestDetail(model: ExplainDetailRequestModel) {
        // With no network the model is marked -1 and a result with code -2 is reported;
        // requestNext then skips this model because it is no longer 0, so there is no retry loop.
        if (!NetworkUtils.isNetworkConnected()) {
            model.status = -1
            // 弱网主动执行一条错误回调
            handleResult(-2, model, "", "", 0, "")
            // 请求结束，释放request 并执行下一条
            removeRequest(model.index)
            requestNext()
            return
        }
        val array = JSONArray()
        val obj = JSONObject()
        obj.put("errorFormula", model.errorFormula)
        obj.put("question", model.question)
        obj.put("style", model.style)
        array.put(obj)
        if (array.length() == 0) {
            return
        }
        val buildInput = ExplainHasentry.Input.buildInput(array.toString(), model.sid)
        val request = Net.post(
            mActivity,
            buildInput,
            FuseExplainDetailQueueRequestDetailRequestClosure(model, this),
            FuseExplainDetailQueueRequestDetailRequestClosure2(model, this)
        )
        // If the status already left 1 by the time Net.post returns, the request is not tracked
        // and does not block requestNext.
        if (model.status == 1) {
            // 没有请求结束，加入队列进行执行
            mRequestArray.put(model.index, request)
        }
    }

    /**
     * 请求结果处理
     */
    internal fun handleResult(code: Int, model: ExplainDetailRequestModel, question: String, platId: String, playNum: Int = 0, avatar: String) {
        val data = ExplainDetailResult(model.sid, code, question, platId, playNum, model.index, avatar)
        // A later result for the same sid and index overwrites the earlier entry.
        resultData[getResultKey(model.sid, model.index)] = data
        val size = mDataListener.size
        for (i in 0 until size) {
            mDataListener[i].onExplainRequestFinish(data)
        }
    }

    /**
     * 移除当前请求
     */
    internal fun removeRequest(index: Int) {
        mRequestArray.remove(index)
    }

    /**
     * 通过sid和index获取存缓存的key
     */
    private fun getResultKey(sid: String, mergeIndex: Int): String {
        // The key is sid followed directly by the index, e.g. sid "ab" with index 3 gives "ab3".
        return "$sid$mergeIndex"
    }

    /**
     * 清空请求
     */
    fun release() {
        if (mRequestArray.size > 0) {
            // Each tracked request is cancelled before the map is cleared.
            for (i in 0 until mRequestArray.size) {
                val request = mRequestArray.valueAt(i)
                request?.cancel()
            }
        }
        mData.clear()    // 清空请求
        mRequestArray.clear()    // 重置请求数据
        resultData.clear()    // 清空缓存
    }

    /**
     * Status runs 0 (pending) to 1 (in flight), and -1 marks failure; only -1 can be reset by
     * reloadDetail.
     */
    data class ExplainDetailRequestModel(
        var sid: String = "",  // 当前对应的 key
        var style: Int = 0,      // 样式 0：正常流程
        var errorFormula: String = "",  // 根据 style 获取 question 参数，拼装
        var question: String = "", // 根据 style 获取 question 参数，拼装
        var index: Int = 0,     // 以 item 维度请求
        var status: Int = 0     // 当前请求状态： 0-待请求 1-请求中 -1-失败 ;
    )

    /**
     * code is -2 for the offline case produced in requestDetail.
     */
    data class ExplainDetailResult(
        var sid: String = "",
        var code: Int = 0,
        var question: String = "",
        var platId: String = "",
        var playNum: Int = -1,
        var index: Int = 0,
        var avatar: String?,
    )

    /**
     * Called once per result stored by handleResult, in registration order.
     */
    interface OnExplainDataListener {
        fun onExplainRequestFinish(detailResult: ExplainDetailResult)
    }
}
