/*
 * Loads online homework records for the submissions of one homework list, with a cap on how many
 * requests run at once. Callers queue request models, set the cap, may mark one model as current,
 * and call sendPending. Each finished request writes into the result stored under its submission
 * index, calls onComplete, frees its slot and calls sendPending again, so the queue drains on its
 * own. Progress is held in each model's status field and in runningRequests. This code only
 * updates entries already in resultsById and never adds them, so a result must exist under an
 * index before its response can be stored. reset cancels and clears everything.
 */
package com.dradenor.parent.activity.practice.main

import android.util.SparseArray
import androidx.room.ActionFunction
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkOnlinereocrdlist
import app.prefs.NetworkUtils

class HomeworkOnlineManager {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        private var instance: HomeworkOnlineManager? = null

        /**
         * Creates the shared instance on first call and returns the same one afterwards.
         */
        fun getInstance(): HomeworkOnlineManager {
            if (instance == null) {
                instance = HomeworkOnlineManager()
            }
            return instance!!
        }
    }

    /**
     * sendPending starts this model before any model in waitingQueue while its status is 0.
     */
    internal var currentModel: HomeworkOnlineRequestModel? = null
    val waitingQueue: ArrayList<HomeworkOnlineRequestModel> = arrayListOf()

    // key is index of the submit
    val resultsById = mutableMapOf<Int, HomeworkOnlineResult>()
    /**
     * Holds in-flight requests keyed by submitIndex. Its size is what sendPending counts against
     * maxConcurrent, and reset cancels what it holds.
     */
    private val runningRequests: SparseArray<Request<*>?> = SparseArray<Request<*>?>()

    /**
     * updateTotalCount raises this to the queue size. When it is 0, sendPending starts nothing.
     */
    internal var maxConcurrent: Int = 1

    var onComplete: ActionFunction? = null

    fun setCurrentModel(model: HomeworkOnlineRequestModel) {
        currentModel = model
    }

    fun removeRequest(index: Int) {
        runningRequests.remove(index)
    }

    /** A comment was sent for the submission: its pages no longer show it as waiting. */
    fun clearSubmitStatusBySubmitId(submitId: String?) {
        // Matching uses plain equality, so a null submitId matches no result, since submitId is a
        // non-null String.
        for (result in resultsById.values) {
            if (result.submitId == submitId) {
                result.submitStatus = 0
            }
        }
    }

    /**
     * Called by sendPending after it sets the model's status to 1. Every outcome ends by freeing
     * the slot and calling sendPending, which keeps the queue moving.
     */
    fun sendRequest(model: HomeworkOnlineRequestModel) {
        // With no data network allowed, the model fails at once. Its status of -1 stops it from
        // being picked again, so the nested sendPending call moves on to other waiting models and
        // does not loop.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            model.status = -1
            // The safe call skips the update when no result exists for this index, and onComplete
            // then receives null.
            resultsById[model.submitIndex]?.status = -1
            onComplete?.invoke(resultsById[model.submitIndex])
            removeRequest(model.submitIndex)
            sendPending()
        } else {
            val input = ParenthomeworkHomeworkOnlinereocrdlist.Input.buildInput(
                model.classId,
                model.homeworkId,
                model.submitId
            )
            val request = NetRequest.post(
                AppInitializer2.application,
                input,
                object : NetRequest.ResponseListener<Any?>() {
                    override fun onResponse(rsp: Any?) {
                        // A null response counts as failure in the else branch below.
                        val result = rsp as ParenthomeworkHomeworkOnlinereocrdlist?
                        if (result != null) {
                            model.status = 2
                            val index = model.submitIndex
                            val resultList: MutableList<ParenthomeworkHomeworkOnlinereocrdlist.ListItem> =
                                result.list
                            // An empty list leaves the result's fields and status untouched, even
                            // though the model is marked 2 and onComplete is still called.
                            if (resultList.isNotEmpty()) {
                                // Only the first list item is used.
                                val it = result.list[0]
                                if (it != null) {
                                    var answerRecordArray: ArrayList<AnswerRecordModel>? = null

                                    // Each question becomes an AnswerRecordModel. Its images are
                                    // keyed by their pos value, so a later image with the same pos
                                    // replaces an earlier one. Null text fields become empty
                                    // strings.
                                    if (it.questionList != null && !it.questionList.isNullOrEmpty()) {
                                        answerRecordArray = arrayListOf()
                                        it.questionList.forEach {
                                            val imgInfoMap = mutableMapOf<String, ImageInfo>()
                                            it.imageList.forEach {
                                                val imgInfo = ImageInfo(it.url, "", "")
                                                imgInfoMap[it.pos] = imgInfo
                                            }
                                            answerRecordArray.add(
                                                AnswerRecordModel(
                                                    it.tid,
                                                    it.type.toInt(),
                                                    it.question ?: "",
                                                    it.answer ?: "",
                                                    it.userAnswer ?: "",
                                                    "",
                                                    it.isCorrect.toInt(),
                                                    imgInfoMap
                                                )
                                            )
                                        }

                                    }
                                    var shuShiModelArray: ArrayList<ShuShiModel>? = null
                                    // Each entry is rebuilt as nested rows and columns, with null
                                    // column text replaced by empty strings.
                                    if (it.shushiList != null && it.shushiList.isNotEmpty()) {
                                        shuShiModelArray = arrayListOf()
                                        it.shushiList.forEach {
                                            val rowArray = arrayListOf<ShuShiRow>()
                                            it.rows.forEach {
                                                val colArray = arrayListOf<ShuShiCol>()
                                                it.cols.forEach {
                                                    colArray.add(
                                                        ShuShiCol(
                                                            it.content ?: "",
                                                            userAnswer = it.userAnswer ?: "",
                                                            imageUrl = it.imageUrl ?: ""
                                                        )
                                                    )
                                                }
                                                rowArray.add(
                                                    ShuShiRow(
                                                        it.rowType,
                                                        colArray
                                                    )
                                                )
                                            }
                                            shuShiModelArray.add(
                                                ShuShiModel(
                                                    it.tid ?: "", it.question ?: "",
                                                    it.answer ?: "", it.type, it.isCorrect,
                                                    rowArray
                                                )
                                            )
                                        }

                                    }
                                    var knowledgeArray: ArrayList<KnowledgeModel>? = null
                                    if (it.knowledgeList != null && !it.knowledgeList.isNullOrEmpty()) {
                                        knowledgeArray = arrayListOf()
                                        it.knowledgeList.forEach {
                                            knowledgeArray.add(
                                                KnowledgeModel(
                                                    it.tid, it.type, it.question, it.answer,
                                                    it.voiceUrl, it.options, it.parsing, it.latexType, it.arrangeType,
                                                    it.contentType, it.userAnswer ?: "", it.isCorrect
                                                )
                                            )
                                        }
                                    }
                                    // Lists whose source was null or empty stay null here instead
                                    // of empty.
                                    val upload = UploadModel(
                                        answerRecordArray,
                                        shuShiModelArray,
                                        knowledgeArray,
                                        it.timeCostMs
                                    )
                                    resultsById[index]?.commentNum = it.commentNum
                                    resultsById[index]?.upload = upload
                                    resultsById[index]?.rightCount = it.correctAmount.toInt()
                                    resultsById[index]?.questionAmount = it.totalAmount.toString()
                                    resultsById[index]?.status = 2
                                    resultsById[index]?.moduleId = it.moduleId.toString()
                                } else {
                                    resultsById[index]?.status = -1
                                }
                            }
                            onComplete?.invoke(resultsById[index])
                        } else {
                            // failed
                            model.status = -1
                            val index = model.submitIndex
                            resultsById[index]?.status = -1
                            onComplete?.invoke(resultsById[index])
                        }
                        removeRequest(model.submitIndex)
                        sendPending()

                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError) {
                        model.status = -1
                        val index = model.submitIndex
                        resultsById[index]?.status = -1
                        onComplete?.invoke(resultsById[index])
                        removeRequest(model.submitIndex)
                        sendPending()
                    }
                }
            )
            // The request is tracked only while the model is marked running. That is the state
            // sendPending sets before it calls this method.
            if (model.status == 1) {
                runningRequests.put(model.submitIndex, request)
            }
        }
    }

    /**
     * Fills free slots, starting with currentModel. Example: with maxConcurrent 3 and 1 request
     * running, available is 2. A waiting currentModel is sent and available drops to 3 - 1 - 1 =
     * 1. The loop then sends the first waiting queue model and stops at 0.
     */
    fun sendPending() {
        val currentCount = runningRequests.size()
        var available = maxConcurrent - currentCount
        // Prioritize the current model
        if (available > 0 && currentModel != null && currentModel?.status == 0) {
            currentModel?.status = 1
            currentModel?.let { this.sendRequest(it) }
            // This is computed from the count taken before the send, so a request the send has
            // just added is not counted twice.
            available = maxConcurrent - currentCount - 1
        }
        if (available <= 0) {
            return
        }
        val numRequestsErrors = waitingQueue.size
        for (index in 0 until numRequestsErrors) {
            val model = waitingQueue[index]
            // Only models in status 0 are started. currentModel, if it is also in the queue, is
            // skipped once it is marked 1.
            if (model.status == 0) {
                model.status = 1
                sendRequest(model)
                available--
                if (available <= 0) break
            }
        }
    }

    /** A waiting request for one submission of the homework list; status is the submission's status. */
    fun createRequestModel(
        submitId: String, classId: String, homeworkId: String, submitIndex: Int, name: String,
        submitTime: Long, status: Int = 0
    ): HomeworkOnlineRequestModel =
        HomeworkOnlineRequestModel(submitId, classId, homeworkId, submitIndex, 0, name, submitTime, status)

    fun addRequest(model: HomeworkOnlineRequestModel) {
        waitingQueue.add(model)
    }

    /** A new homework list starts with no results. */
    fun initResults() {
        resultsById.clear()
    }

    /** Every submission of the list gets a page and may load at once. */
    fun updateTotalCount() {
        // Example: 5 queued submissions allow 5 requests at once. An empty queue sets the cap to 0
        // and blocks all sending.
        maxConcurrent = waitingQueue.size
    }

    fun getModelAt(index: Int): HomeworkOnlineRequestModel? {
        // An out-of-range index returns null instead of throwing.
        return if (index in waitingQueue.indices) {
            waitingQueue[index]
        } else {
            null
        }
    }

    fun getResult(index: Int): HomeworkOnlineResult? {
        return resultsById[index]
    }

    fun reset() {
        // Each stored request is cancelled by position through valueAt before the collections are
        // cleared. Clearing first would leave them running with nothing to cancel them.
        val numRequestsErrors = runningRequests.size()
        // Iterates through the array and cancel each request
        if (numRequestsErrors > 0) {
            for (index in 0 until numRequestsErrors) {
                val request = runningRequests.valueAt(index)
                request?.cancel()
            }
        }

        currentModel = null
        waitingQueue.clear()
        runningRequests.clear()
        // Dropping the listener means no further results are sent to the previous caller.
        onComplete = null
        resultsById.clear()

    }

    /**
     * One submission to fetch. submitIndex links it to its runningRequests slot and its
     * resultsById entry.
     */
    data class HomeworkOnlineRequestModel(
        val submitId: String = "",
        val classId: String = "",
        val homeworkId: String = "",
        val submitIndex: Int = -1,
        // 0 waiting, 1 running, 2 done, -1 failed
        var status: Int = 0,
        val name: String = "",
        val submitTime: Long = 0L,
        val submitStatus: Int = 0,
    )

    /**
     * Display data for one submission. This code sets status to 2 on success and to -1 on failure.
     * submitStatus is reset to 0 by clearSubmitStatusBySubmitId.
     */
    data class HomeworkOnlineResult(
        var submitId: String = "",
        var name: String = "",
        var pageIndex: Int = 0,
        var indexText: String = "",
        var sectionId: String = "",
        var sectionName: String = "",
        var rightCount: Int = 0,
        var questionAmount: String = "",
        var upload: UploadModel? = null,
        var status: Int = 0,
        var page: String = "",
        var moduleId: String = "",
        var commentNum: Int = 0,
        var submitStatus: Int = 0,
    )
}
