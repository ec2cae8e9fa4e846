/*
 * Queues detail work for oral items keyed by sid and merge index, caches one DetailResult per key,
 * and reports each result to an optional listener. add and reloadDetail put a model into the
 * pending state and call requestNext, which serves the priority model first and then scans mData
 * in order. requestDetail completes a model at once and re-enters requestNext, so while no request
 * is tracked one call works through every pending model. mData, mRequestArray, mHighRequestModel
 * and resultData are shared by all methods and emptied by release. Each method first asks the
 * Robust PatchProxy, and when it reports the call as supported, its result replaces the body.
 */
package com.dradenor.calrevan.search.queue

import android.app.Activity
import androidx.collection.ArrayMap
import com.android.volley.Request
import com.baidu.homework.common.log.LogHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.export.CorrectManager

class FuseOralInWrongBookDetailQueue(val mActivity: Activity) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    private val log: LogHelper = LogHelper.getLog("FuseDetailQueue")
    var mDataListener: OnOralDetailDataListener? = null
    /**
     * Models in insertion order; because requestNext scans from the front, earlier pending models
     * start first.
     */
    private val mData: MutableList<DetailRequestModel> = ArrayList()
    /**
     * Requests keyed by model index; its size sets how many new requests requestNext may start,
     * and release cancels what it holds.
     */
    private val mRequestArray = ArrayMap<Int, Request<*>>()
    /**
     * Model that requestNext serves before scanning mData; it is set by setHighModel and
     * reloadDetail.
     */
    private var mHighRequestModel: DetailRequestModel? = null
    /**
     * Results keyed by getResultKey; a stored entry stops add from requesting an existing model
     * again.
     */
    private var resultData = mutableMapOf<String, DetailResult>()

    /**
     * Returns the cached result for the pair, or null before handleResult has stored one, after
     * reloadDetail drops it, or after release.
     */
    fun getOralResult(sid: String, index: Int): DetailResult? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                sid, index
            ), this, changeQuickRedirect,
            false,
            12815,
            arrayOf<Class<*>>(String::class.java, Integer.TYPE),
            DetailResult::class.java
        )
        return if (result.isSupported) {
            result.result as DetailResult?

        } else resultData.get(getResultKey(sid, index))

    }

    /**
     * Returns the number of stored models. When the config hides adding wrong items, nothing is
     * stored. A new sid and mergeIndex pair is appended and requested. A known pair with no cached
     * result is reset to pending and requested again, while one that already has a result is left
     * alone, so repeated calls never grow mData.
     */
    fun add(
        sid: String,
        style: Int = 0,
        errorFormula: String,
        question: String,
        mergeIndex: Int,
        correctFormula: String
    ): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                sid, style, errorFormula, question, mergeIndex, correctFormula
            ), this, changeQuickRedirect,
            false,
            12816,
            arrayOf<Class<*>>(
                String::class.java,
                Integer.TYPE,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                String::class.java
            ),
            Integer.TYPE
        )
        return if (result.isSupported) {
            result.result as Int

        } else if (!CorrectManager.correctConfig.isShowAddWrong) {
            mData.size
        } else {
            val detailRequestModel = getModel(sid, mergeIndex)
            if (detailRequestModel == null) {
                val model = DetailRequestModel(sid, style, errorFormula, question, mergeIndex, 0)
                model.correctFormula = correctFormula
                addModel(model)
            } else {
                val oralResult = getOralResult(sid, mergeIndex)
                if (oralResult == null) {
                    detailRequestModel.status = 0
                    requestNext()
                }
            }
            mData.size
        }
    }

    /**
     * Marks an added model as the priority one without starting a request; an unknown pair keeps
     * the previous priority model.
     */
    fun setHighModel(sid: String, index: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    sid,
                    Integer.valueOf(index)
                ), this, changeQuickRedirect,
                false,
                12818,
                arrayOf<Class<*>>(
                    String::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val model = getModel(sid, index)
        if (model != null) {
            mHighRequestModel = model
        }
    }

    private fun addModel(model: DetailRequestModel) {
        if (PatchProxy.proxy(
                arrayOf<Any>(model),
                this,
                changeQuickRedirect,
                false,
                12819,
                arrayOf<Class<*>>(DetailRequestModel::class.java),
                Void.TYPE
            ).isSupported
        ) return
        mData.add(model)
        requestNext()
    }

    /**
     * Linear scan that returns the first model matching both index and sid, or null when nothing
     * matches or the list is empty.
     */
    private fun getModel(sid: String, index: Int): DetailRequestModel? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                sid, index
            ), this, changeQuickRedirect,
            false,
            12820,
            arrayOf<Class<*>>(String::class.java, Integer.TYPE),
            DetailRequestModel::class.java
        )
        if (result.isSupported) {
            return result.result as DetailRequestModel?

        }
        if (!mData.isNullOrEmpty()) {
            for (detailRequestModel in mData) {
                if (detailRequestModel.index == index && detailRequestModel.sid == sid) {
                    return detailRequestModel
                }
            }
        }
        return null
    }

    /**
     * Retries only a model in status -1. Its cached result is dropped so getOralResult returns
     * null, it goes back to pending, and it becomes the priority model before requestNext runs.
     * Other statuses and unknown pairs are ignored.
     */
    fun reloadDetail(sid: String, index: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    sid, index
                ), this, changeQuickRedirect,
                false,
                12821,
                arrayOf<Class<*>>(String::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return

        }
        val model = getModel(sid, index)
        if (model != null && model.status == -1) {
            resultData.remove(getResultKey(sid, index))
            model.status = 0
            mHighRequestModel = model
            requestNext()
        }
    }

    private fun requestNext() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect, false,
                12822, arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The start budget is one minus the tracked requests: an empty map gives 1, while one
        // tracked request gives 0 and nothing starts.
        var index = 1 - mRequestArray.size
        if (index <= 0) {
            return
        }

        // The status moves from 0 to 1 before the call, so a nested requestNext does not pick the
        // priority model again.
        mHighRequestModel?.let {
            if (it.status == 0) {
                it.status = 1
                requestDetail(it)
                index--
                if (index <= 0) {
                    return
                }
            }
        }
        // Example: with pending models A and B, A is started and completed. Its requestDetail
        // re-enters requestNext, which starts B. When the nested calls return, the budget here is
        // spent and the loop stops.
        val size = mData.size
        for (i in 0 until size) {
            val detailRequestModel = mData.get(i)
            if (detailRequestModel.status == 0) {
                detailRequestModel.status = 1
                requestDetail(detailRequestModel)
                index--
                if (index <= 0) {
                    return
                }
            }
        }
    }

    private fun requestDetail(model: DetailRequestModel) {
        if (PatchProxy.proxy(
                arrayOf<Any>(model),
                this,
                changeQuickRedirect,
                false,
                12823,
                arrayOf<Class<*>>(DetailRequestModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // No network request is made; the model is completed at once with code 0.
        model.status = 2
        handleResult(0, model)
        // Clearing the tracked entry restores the budget to 1 before requestNext is entered again.
        removeRequest(model.index)
        requestNext()
    }

    /**
     * Stores a result carrying only code, sid and index, replacing any entry under the same key.
     * The listener is called after storing, so getOralResult already returns the new result inside
     * the callback.
     */
    internal fun handleResult(code: Int, model: DetailRequestModel) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    Integer.valueOf(code),
                    model
                ), this, changeQuickRedirect, false, 12824,
                arrayOf<Class<*>>(
                    Integer.TYPE,
                    DetailRequestModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val detailResult = DetailResult(
            code = code,
            sid = model.sid,
            mergeIndex = model.index
        )
        resultData.put(getResultKey(model.sid, model.index), detailResult)

        mDataListener?.onOralWrongBookDetailRequestFinish(detailResult)
    }

    /**
     * Removes the tracked request for a model index; a missing key changes nothing.
     */
    internal fun removeRequest(index: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(index),
                this,
                changeQuickRedirect,
                false,
                12825,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return
        mRequestArray.remove(index)

    }

    /**
     * The key is the sid followed by the decimal index, so sid "q7" with mergeIndex 3 gives "q73".
     */
    private fun getResultKey(sid: String, mergeIndex: Int): String {
        val result = PatchProxy.proxy(
            arrayOf<Any>(
                sid,
                Integer.valueOf(mergeIndex)
            ),
            this,
            changeQuickRedirect,
            false,
            12826,
            arrayOf<Class<*>>(
                String::class.java,
                Integer.TYPE
            ),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }

        return sid + mergeIndex
    }


    /**
     * Cancels each tracked request, then empties the models, tracked requests, cache and priority
     * model. mDataListener stays set, so add works again afterwards.
     */
    fun release() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                12827,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (mRequestArray.size > 0) {
            val size = mRequestArray.size
            for (i in 0 until size) {
                val request = mRequestArray.valueAt(i)
                request?.cancel()
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        resultData.clear()
    }


    /**
     * status 0 means waiting, 1 started and 2 completed, and reloadDetail retries only status -1.
     * index holds the mergeIndex given to add.
     */
    data class DetailRequestModel(
        var sid: String = "",
        var style: Int = 0,
        var errorFormula: String = "",
        var question: String = "",
        var index: Int = 0,
        var status: Int = 0,
        var correctFormula: String = ""
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * handleResult fills only code, sid and mergeIndex; wid and inWrongNotebook keep their
     * defaults.
     */
    data class DetailResult(
        var code: Int = 0,
        var sid: String = "",
        var mergeIndex: Int = -1,
        var wid: String = "",
        var inWrongNotebook: Int = 0,
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Called by handleResult once for each completed model, after its result is cached.
     */
    interface OnOralDetailDataListener {
        fun onOralWrongBookDetailRequestFinish(detailResult: DetailResult)
    }
}
