/*
 * Keeps an ordered queue of homework submission requests, fetches each submission's detail from
 * the network one at a time, and caches the converted result for each page. Callers add models
 * with addModel, create one placeholder result per queue position with prepareOnlineResult, then
 * call requestNext to start loading. The internal methods handleResult and removeRequest finish a
 * request: handleResult fills the matching placeholder and passes it to mDataListeners. A request
 * model's status goes from 0 (waiting) to 1 (in flight), or to -1 when there is no network, and
 * reloadDetail puts a failed page back in front as the high-priority model. One shared instance
 * comes from the companion object, and release clears it.
 */
package com.dradenor.parent.activity.practice.main

import android.util.SparseArray
import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkOnlinereocrdlist

class HomeworkOnlineDataManager {

    /**
     * 数据的请求队列
     */
    private val mData = mutableListOf<HomeworkOnlineRequestModel>()

    /**
     * 高优先级的任务，进行优先请求，结构和mData相同
     */
    private var mHighRequestModel: HomeworkOnlineRequestModel ?= null

    /**
     * 数据通知监听器，网络数据请求完成后进行回调，如果没有监听器则所有数据只进行内存存储
     */
    var mDataListeners: ((HomeworkOnlineResult?) -> Unit) ?= null

    /**
     * 结果数据缓存，请求完成的结果数据保存到该结构中
     */
    internal val mResultData = mutableMapOf<Int, HomeworkOnlineResult>()

    /**
     * 页码数量
     */
    var pageCount = 0

    /**
     * 发起网络请求的数据结构
     */
    private val mRequestArray = SparseArray<Request<*>>()

    private var mClassId = "-1"

    /**
     * Returns the queue size after adding, which is the added model's position plus one (an empty
     * queue returns 1).
     */
    fun addModel(model: HomeworkOnlineRequestModel): Int {
        mData.add(model)
        return mData.size
    }

    /**
     * Counts the cached results, so it is only meaningful after prepareOnlineResult has run.
     */
    fun setPageCount() {
        pageCount = mResultData.size
    }

    fun setHighIndex(model: HomeworkOnlineRequestModel) {
        mHighRequestModel = model
    }

    /**
     * Returns null for any index outside the queue, including negative ones, instead of throwing.
     */
    fun getModel(index: Int): HomeworkOnlineRequestModel? {
        return if (index in 0 until mData.size) {
            mData[index]
        } else null
    }

    /**
     * Keys are queue positions from prepareOnlineResult, so a missing page gives null.
     */
    fun getPaperResult(pageIndex: Int): HomeworkOnlineResult? {
        return mResultData[pageIndex]
    }

    /**
     * 发起网络请求的方法，依次请求每个试卷解析详情数据，同时最多只有1个请求，高优先级的任务优先请求
     */
    fun requestNext() {
        // The in-flight map holds at most one entry, so this is 1 when idle and 0 or less while a
        // request is tracked.
        var availableRequestNum = 1 - mRequestArray.size()
        if (availableRequestNum > 0) {
            // The high-priority model takes the only free slot when it is still waiting. It stays
            // set after loading, but its status is then no longer 0, so it is skipped later.
            mHighRequestModel?.let {
                if (it.status == 0) {
                    it.status = 1
                    requestDetail(it)
                    availableRequestNum--
                }
            }
            if (availableRequestNum > 0) {
                // Scans the queue in order. With statuses [1, -1, 0, 0] and the slot free, only
                // the third model is started before returning.
                repeat(mData.size) {
                    val model = mData[it]
                    if (model.status == 0) {
                        model.status = 1
                        requestDetail(model)
                        if (--availableRequestNum <= 0) {
                            return
                        }
                    }
                }
            }
        }
    }

    private fun requestDetail(model: HomeworkOnlineRequestModel) {
        // 网络状态判断
        if (!NetworkUtils.isNetworkConnected()) {
            model.status = -1
            removeRequest(model.submitIndex)
            requestNext()
            return
        }

        val input = ParenthomeworkHomeworkOnlinereocrdlist.Input.buildInput(
            model.classId, model.homeworkId, model.submitId
        )

        // The two closures hold both the model and this manager, so they can report back to it
        // once the call finishes.
        val request = Net.request(AppEnvironment.getContext(), input,
            HomeworkOnlineDataManagerRequestDetailRequestClosure(model, this),
            HomeworkOnlineDataManagerRequestDetailRequestClosure2(model, this))

        // The request is only tracked if the status is still 1 after Net.request returns, so a
        // status changed during that call does not hold the single slot. Entries are keyed by
        // submitIndex, so two models with the same index would replace each other.
        if (model.status == 1) {
            mRequestArray.put(model.submitIndex, request)
        }
    }

    /**
     * 请求结束后把对应请求从请求队列中移除
     */
    internal fun removeRequest(index: Int) {
        mRequestArray.remove(index)
    }

    /**
     * 把试卷详情数据转换后保存到mResultData对应的结果中，然后通知监听器
     */
    internal fun handleResult(
        response: ParenthomeworkHomeworkOnlinereocrdlist,
        model: HomeworkOnlineRequestModel
    ) {
        val list = response.list
        if (list.isNotEmpty()) {
            // A null first item marks the cached result as failed (-1) and skips the conversion.
            // The listener is still called below.
            val data = response.list[0] ?: run {
                mResultData[model.submitIndex]?.status = -1
                null
            }
            data?.let { onlineData ->
                //做题记录列表设置
                var answerRecord = if (onlineData.questionList.isNullOrEmpty()) null else arrayListOf<AnswerRecordModel>()
                onlineData.questionList?.forEach {
                    val images = mutableMapOf<String, ImageInfo>()
                    it.imageList.forEach { image ->
                        images[image.pos] = ImageInfo(image.url, "", "")
                    }
                    val answerRecordModel = AnswerRecordModel(
                        tid = it.tid, type = it.type.toInt(), question = it.question ?: "",
                        answer = it.answer ?: "", userAnswer = it.userAnswer ?: "", multiAnswer = "",
                        isCorrect = it.isCorrect.toInt(), imageList = images)
                    answerRecord?.add(answerRecordModel)
                }
                //数式题设置
                var shushi = if (onlineData.shushiList.isNullOrEmpty()) null else arrayListOf<ShuShiModel>()
                onlineData.shushiList?.forEach {
                    val rows = arrayListOf<ShuShiRow>()
                    it.rows.forEach { row ->
                        val cols = arrayListOf<ShuShiCol>()
                        row.cols.forEach { col ->
                            val item = ShuShiCol(
                                content = col.content ?: "",
                                userAnswer = col.userAnswer ?: "",
                                imageUrl = col.imageUrl ?: ""
                            )
                            cols.add(item)
                        }
                        rows.add(ShuShiRow(row.rowType, cols))
                    }
                    shushi?.add(
                        ShuShiModel(
                            tid = it.tid ?: "",
                            question = it.question ?: "",
                            answer = it.answer ?: "",
                            type = it.type,
                            isCorrect = it.isCorrect,
                            rows = rows
                        )
                    )
                }
                //知识点列表设置
                var knowledge: ArrayList<KnowledgeModel> ?= if (onlineData.knowledgeList.isNullOrEmpty()) null else arrayListOf<KnowledgeModel>()
                onlineData.knowledgeList?.forEach {
                    // A missing user answer becomes an empty string. Every other field is copied
                    // as it stands.
                    knowledge?.add(KnowledgeModel(it.tid,it.type,it.question,it.answer,it.voiceUrl,it.options,it.parsing,it.latexType,it.arrangeType,it.contentType,it.userAnswer ?: "",it.isCorrect))
                }
                //模型设置
                val uploadModel = UploadModel(
                    answerRecord, shushi, knowledge, onlineData.timeCostMs
                )

                // Results are looked up by submitIndex while prepareOnlineResult keys them by
                // queue position, so the two must be equal. If no placeholder exists, these safe
                // calls write nothing. Status 2 marks a filled result.
                mResultData[model.submitIndex]?.commentNum = onlineData.commentNum
                mResultData[model.submitIndex]?.upload = uploadModel
                mResultData[model.submitIndex]?.rightCount = onlineData.correctAmount.toInt()
                mResultData[model.submitIndex]?.questionAmount = onlineData.totalAmount.toString()
                mResultData[model.submitIndex]?.status = 2
                mResultData[model.submitIndex]?.moduleId = onlineData.moduleId.toString()
            }
        }
        // The listener is called even when the list is empty or the placeholder is missing, and
        // then it may get null.
        mDataListeners?.invoke(mResultData[model.submitIndex])
    }

    /**
     * Only a page whose request failed (-1) is reset to waiting and moved to the front. A page
     * that is loading or loaded is left alone.
     */
    fun reloadDetail(pageIndex: Int) {
        val model = getModel(pageIndex)
        if (model != null && model.status == -1) {
            model.status = 0
            mHighRequestModel = model
            requestNext()
        }
    }

    /**
     * 根据请求队列准备每一页的结果数据
     */
    fun prepareOnlineResult() {
        // Builds one placeholder per queue position, with an index text such as "2/5" for position
        // 1 of 5. Any earlier results at the same keys are replaced.
        repeat(mData.size) {
            mResultData[it] = buildSuccessOnlineResult(mData[it].submitId,mData[it].name, it,"${it + 1}/${mData.size}",
            submitStatus = mData[it].submitStatus)
        }
    }

    /**
     * 清除所有數據
     */
    fun clearAll() {
        // Cancels every in-flight request before the maps are cleared. pageCount and mClassId are
        // left unchanged.
        if (mRequestArray.size() > 0) {
            repeat(mRequestArray.size()) {
                mRequestArray.valueAt(it)?.cancel()
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        mDataListeners = null
        mResultData.clear()
    }

    /**
     * Updates every cached result with that submitId, not just the first. A null count or id does
     * nothing.
     */
    fun setCommentNum(count: Int?, submitId: String?) {
        if (count != null && submitId != null) {
            mResultData.forEach {
                if (it.value.submitId == submitId) {
                    it.value.commentNum = count
                }
            }
        }
    }

    /**
     * Sets submitStatus to 0 on every result matching the id. A null id does nothing.
     */
    fun setSubmitStatus(submitId: String?) {
        if (submitId == null) {
            return
        }

        mResultData.forEach {
            if (it.value.submitId == submitId) {
                it.value.submitStatus = 0
            }
        }
    }

    /**
     * A null class id keeps the current value, which starts as "-1".
     */
    fun setClassId(classId: String?) {
        if (classId != null) {
            mClassId = classId
        }
    }

    fun buildOnlineRequestModel(
        submitId: String = "",
        classId: String = "",
        homeworkId: String = "",
        submitIndex: Int = -1,
        name: String = "",
        submitTime: Long = 0L,
        status: Int = 0,
        submitStatus: Int = 0
    ): HomeworkOnlineRequestModel {
        return HomeworkOnlineRequestModel(submitId, classId, homeworkId, submitIndex, status, name, submitTime, submitStatus)
    }

    /**
     * Replaces each null argument with a default and always sets page to "teacherTaskRecord".
     */
    private fun buildSuccessOnlineResult(
        submitId: String?,
        name: String?,
        pageIndex: Int?,
        indexText: String?,
        sectionId: String? = "",
        sectionName: String? = "",
        rightCount: Int? = 0,
        questionAmount: String? = "",
        upload: UploadModel?= null,
        status: Int = 0,
        submitStatus: Int = 0
    ): HomeworkOnlineResult {
        return HomeworkOnlineResult(submitId ?: "", name ?: "", pageIndex ?: -1, indexText ?: "", sectionId ?: "",
            sectionName ?: "", rightCount ?: 0, questionAmount ?: "", upload, status,
            "teacherTaskRecord", submitStatus = submitStatus)
    }

    companion object {
        private var instance: HomeworkOnlineDataManager ?= null

        @JvmStatic
        fun getOnlineInstance(): HomeworkOnlineDataManager{
            // getInstance creates the instance whenever it is null, so this non-null assertion
            // holds in this code.
            return getInstance()!!
        }

        @JvmStatic
        fun release() {
            // Clears the current instance, or creates an empty one first, then drops it so that
            // the next call builds a new manager.
            getInstance()?.clearAll()
            instance = null
        }

        private fun getInstance():HomeworkOnlineDataManager? {
            if (instance == null) {
                instance = HomeworkOnlineDataManager()
            }
            return instance
        }
    }

    /**
     * status is the request state used by requestNext and reloadDetail: 0 waiting, 1 in flight, -1
     * failed. submitIndex keys both the in-flight map and the cached result.
     */
    data class HomeworkOnlineRequestModel(var submitId: String = "", var classId: String = "", var homeworkId: String = "",
                                          var submitIndex: Int = -1, var status: Int = 0, var name: String = "", var submitTime: Long = 0L, var submitStatus: Int = 0) {

    }

    /**
     * status here is the result state: 0 for a placeholder, 2 after handleResult fills it, -1 when
     * the response's first item was null.
     */
    data class HomeworkOnlineResult(var submitId: String = "", var name: String = "", var pageIndex: Int = -1, var indexText: String = "", var sectionId: String, var sectionName: String, var rightCount: Int, var questionAmount: String,
                                    var upload: UploadModel?, var status: Int = 0, var page: String = "", var moduleId: String = "", var commentNum: Int = 0, var submitStatus: Int = 0) {

    }

}
