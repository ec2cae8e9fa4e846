/*
 * Queues one request model per student, fetches each student's fused record list over the network
 * and fills a flat, page-indexed result map that UI pages read by index. preparePaperResult lays
 * out a placeholder for every page in queue order, so each student owns a contiguous index range
 * that starts at the sum of the earlier students' pageCounts (getStudentIndex). requestNext starts
 * the high-priority model first, then the first waiting model in the queue, and mRequestArray caps
 * in-flight requests at one. handleResult and handleError update the existing placeholders and
 * push each touched page to mDataListeners. One shared instance comes from the companion object,
 * and release cancels requests and discards it.
 */
package com.dradenor.parent.activity.search.fuse

import android.content.Context
import android.util.SparseArray
import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.widget.HomeworkCorrectUtil
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkFuserecordlist

class HomeworkPaperDataManager {
    //paper请求数据
    private val mData: MutableList<HomeWorkPaperRequestModel> = mutableListOf()

    //试卷页面指定新的请求数据，提升优先级
    private var mHighRequestModel: HomeWorkPaperRequestModel? = null

    //数据回调
    var mDataListeners: ((HomeWorkPaperResult?) -> Unit)? = null

    //pager 数据
    private val mResultData = mutableMapOf<Int, HomeWorkPaperResult>()

    //request队列
    private val mRequestArray = SparseArray<Request<*>>()

    //页面数量
    var pageCount = 0

    //默认开启题目切割
    var autoCorrect = true

    /**
     * Held apart from each request model's own classId; requestDetail builds its input from the
     * model's classId, not this field.
     */
    private var mClassId: String = ""

    /**
     * Counts the pages now in mResultData, so it is only meaningful after preparePaperResult or
     * buildStudentPaperResult; e.g. students with 3 and 2 pages give 5.
     */
    fun setPageCount() {
        pageCount = mResultData.size
    }

    //学生数据入队
    fun addModel(model: HomeWorkPaperRequestModel): Int {
        // Returns the new queue size, i.e. the 1-based position of the model; insertion order
        // decides where that student's pages land in the flat index.
        mData.add(model)
        return mData.size
    }

    //pager详情
    fun getPaperResult(pageIndex: Int): HomeWorkPaperResult? {
        return mResultData[pageIndex]
    }

    //pager显示学生通过submitId处理数据
    fun getModel(submitId: String): HomeWorkPaperRequestModel? {
        // Linear scan that returns the first model with a matching submitId, so a later duplicate
        // is never returned.
        mData.forEachIndexed { _, model ->
            if(model.submitId == submitId) {
                return model
            }
        }
        return null
    }

    //指定优先级最高的请求
    fun setHighIndex(model: HomeWorkPaperRequestModel) {
        mHighRequestModel = model
    }

    //数据请求队列组装
    fun requestNext() {
        // At most one request runs at a time: with one request pending the limit is 0 and the call
        // returns at once.
        val requestLimit = 1 - mRequestArray.size()
        if (requestLimit <= 0) return
        var currentIndex = 0
        // The high-priority model is tried first but only while its status is 0; the field stays
        // set, so once the model is at 1 or -1 it is skipped until reloadDetail resets it.
        mHighRequestModel?.let { model ->
            if (model.status == 0) {
                // Status moves to 1 before the request starts, so the recursive requestNext on the
                // offline path cannot pick the same model again.
                model.status = 1
                requestDetail(model)
                ++currentIndex
            }
        }
        if (currentIndex >= requestLimit) return
        // Falls back to queue order: the first model still at status 0 is started.
        mData.forEach { model ->
            if (model.status == 0) {
                model.status = 1
                requestDetail(model)
                if (++currentIndex >= requestLimit) {
                    return
                }
            }
        }
    }

    //数据请求
    private fun requestDetail(model: HomeWorkPaperRequestModel) {
        // Offline: the model is marked failed, its slot is freed and the next waiting model is
        // tried, so this recurses through every remaining waiting model while the network stays
        // down.
        if (!NetworkUtils.isNetworkConnected()) {
            model.status = -1
            removeRequest(model.submitIndex)
            requestNext()
            return
        }
        val input = ParenthomeworkHomeworkFuserecordlist.Input.buildInput(
            model.classId,
            model.homeworkId,
            model.submitId,
            2
        )
        // Net.post is given two closure objects, each holding the model and this manager; the
        // returned request is kept so clearAll can cancel it.
        val request =
            Net.post(AppEnvironment.getApplication() as Context, input, HomeworkPaperDataManagerRequestDetailRequestClosure(model, this),
                HomeworkPaperDataManagerRequestDetailRequestClosure2(
                    model,
                    this
                ))
        // Stored under submitIndex only while the status is still 1; this slot is what counts
        // against the one-request limit and what removeRequest frees.
        if (model.status == 1) {
            mRequestArray.put(model.submitIndex, request)
        }
    }

    //刷新当前pager学生
    fun reloadDetail(submitId: String, pageIndex: Int) {
        // Retry path: a failed model is reset to 0 and made high priority, so the next requestNext
        // starts it ahead of queue order; models in any other state are left untouched.
        val model = getModel(submitId)
        if (model?.status == -1) {
            model.status = 0
            mHighRequestModel = model
            requestNext()
        }
        // The page placeholder is reset from failed to initial on its own, whether or not the
        // model branch ran.
        val pageModel = getPaperResult(pageIndex)
        if (pageModel != null&& pageModel?.status == -1) {
            pageModel?.status = 0
        }
    }

    //数据请求错误处理
    internal fun handleError(model: HomeWorkPaperRequestModel) {
        // Marks every page of the student as failed and pushes each one to the listener; an index
        // with no placeholder is pushed as null.
        val switchNum = getStudentIndex(model.submitId)
        for (i in 0 until model.pageCount) {
            val index = switchNum + i
            mResultData[index]?.status = -1
            mDataListeners?.invoke(mResultData[index])
        }
    }

    //数据请求结果处理
    internal fun handleResult(
        response: ParenthomeworkHomeworkFuserecordlist,
        model: HomeWorkPaperRequestModel
    ) {
        // Only the first list entry is used, and autoCorrect is replaced from the response, so any
        // value other than 2 turns area conversion on for this and later builds.
        if (response.list.isNotEmpty()) {
            autoCorrect = response.homeworkInfo.autoCorrect != 2L
            response.list[0]?.let { student ->
                if (student.reocrdList.isNotEmpty()) {
                    val studentId = student.submit_id
                    // The offset is found from the response's submit_id, so pages land in that
                    // student's placeholder range; e.g. after a 3-page student, record 1 maps to
                    // page 4.
                    val switchNum = getStudentIndex(studentId)
                    student.reocrdList.forEachIndexed { index, item ->
                        val submitDetailId: String = item.submit_detail_id ?: ""
                        val howItems = mutableListOf<CalreVanResult.ExpAreasItem>()
                        // If converting a merge item throws, the remaining items for this page are
                        // dropped but those already added are kept.
                        if (autoCorrect) {
                            if (item.merge != null && item.merge.isNotEmpty()) {
                                try {
                                    item.merge.forEach {
                                        howItems.add(FuseAreaUtil.transHomeWorkQuestion(it))
                                    }
                                } catch (e: Throwable) {
                                }
                            }
                        }
                        //老师批改数据批改
                        val correctList = mResultData[index + switchNum]?.correctList
                        // Corrections are appended to the placeholder's existing list, so a second
                        // result for the same page appends again; with no placeholder the list is
                        // null and nothing is added.
                        if (item.manual_corrections != null && item.manual_corrections.isNotEmpty()) {
                            try {
                                item.manual_corrections.forEach {
                                    if (it?.coordinate != null) {
                                        correctList?.add(HomeworkCorrectUtil.transCorrectItem(it))
                                    }
                                }
                            } catch (e: Throwable) {
                            }
                        }
                        val searchResult = item?.let{ recordItem ->
                            CalreVanResult.buildSuccessResult(
                                recordItem.sid,
                                "",
                                recordItem.imgInfo.url,
                                recordItem.imgInfo.width.toInt(),
                                recordItem.imgInfo.height.toInt(),
                                recordItem.ratote.toInt(),
                                null,
                                howItems,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                recordItem.titlebarContent
                            )
                        }
                        // These writes reach only an existing placeholder; a missing index is
                        // skipped silently, yet the listener is still invoked with null.
                        mResultData[index + switchNum]?.commentNum = student.commentNum
                        mResultData[index + switchNum]?.searchResult = searchResult
                        mResultData[index + switchNum]?.status = 2
                        mResultData[index + switchNum]?.submitDetailId = submitDetailId
                        mDataListeners?.invoke(mResultData[index + switchNum])
                    }
                }
            }
        }
    }

    //获取当前学生的switchIndex
    fun getStudentIndex(submitId: String): Int {
        // Sums the pageCounts of the models before the first match; e.g. counts 3, 2, 4 with the
        // third id give 5. An unknown id returns the total page count.
        var switchNum = 0
        mData.forEachIndexed { _, item ->
            if (item.submitId == submitId) {
                return switchNum
            }
            switchNum += item.pageCount
        }
        return switchNum
    }

    //预置数据
    fun preparePaperResult() {
        // Must run after every addModel and before results arrive, because handleResult and
        // handleError only update entries already present; page text reads like "2/3".
        var mSwitchNum = 0
        for (i in mData.indices) {
            for (j in 0 until mData[i].pageCount) {
                val indexText = "${j + 1}/${mData[i].pageCount}"
                val switchNum = mSwitchNum + j
                val studentItem =
                    buildSuccessPaperItem(mData[i].submitId, mData[i].name,
                        switchNum, indexText, null, submitStatus = mData[i].submitStatus)
                // Overwrites any entry already at this flat index, which resets its status and its
                // correction list.
                mResultData[switchNum] = studentItem
            }
            mSwitchNum += mData[i].pageCount
        }
    }

    //构建学生试卷结果数据
    fun buildStudentPaperResult(listItem: ParenthomeworkHomeworkFuserecordlist.ListItem?) {
        // Single-student build: pages are written from index 0 regardless of the queue, with text
        // like "第 2/5 页", and each page gets its own new correction list.
        if (listItem?.reocrdList == null) return
        val studentId = listItem.submit_id
        val studentName = listItem.student_name
        listItem.reocrdList.forEachIndexed { index, _ ->
            val indexTxt = "第 ${index + 1}/${listItem.reocrdList.size} 页"
            val recordItem = listItem.reocrdList[index]
            val howItems = mutableListOf<CalreVanResult.ExpAreasItem>()
            // Uses the current autoCorrect, which an earlier handleResult may have changed.
            if (autoCorrect) {
                if (recordItem.merge != null && recordItem.merge.isNotEmpty()) {
                    try {
                        recordItem.merge.forEach {
                            howItems.add(FuseAreaUtil.transHomeWorkQuestion(it))
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
            val correctItems = mutableListOf<HomeWorkCorrectExpItem>()
            if (recordItem.manual_corrections != null && recordItem.manual_corrections.isNotEmpty()) {
                try {
                    recordItem.manual_corrections.forEach {
                        if (it?.coordinate != null) {
                            correctItems.add(HomeworkCorrectUtil.transCorrectItem(it))
                        }
                    }
                } catch (e: Throwable) {
                }
            }
            val searchResult = recordItem?.let {
                CalreVanResult.buildSuccessResult(
                    recordItem.sid,
                    "",
                    recordItem.imgInfo.url,
                    recordItem.imgInfo.width.toInt(),
                    recordItem.imgInfo.height.toInt(),
                    recordItem.ratote.toInt(),
                    null,
                    howItems,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    recordItem.titlebarContent
                )
            }
            val studentItem =
                buildSuccessPaperItem(studentId, studentName, index, indexTxt, searchResult,
                    correctList = correctItems)
            // Existing entries beyond this record list are left in place, not removed.
            mResultData[index] = studentItem
        }
    }

    /**
     * Applies the count to every page of the matching student; a null argument makes the call a
     * no-op.
     */
    fun setCommentNum(count: Int?, submitId: String?) {
        if (count == null || submitId == null) return
        mResultData.forEach {
            if (it.value.submitId == submitId) {
                it.value.commentNum = count
            }
        }
    }

    /**
     * Sets submitStatus to 0 on every page of the matching student.
     */
    fun setSubmitStatus(submitId: String?) {
        if (submitId == null) return
        mResultData.forEach {
            if (it.value.submitId == submitId) {
                it.value.submitStatus = 0
            }
        }
    }

    fun setClassId(id: String?) {
        if (id != null) {
            mClassId = id
        }
    }

    fun getClassId(): String {
        return mClassId
    }

    //移出正在请求的队列
    internal fun removeRequest(index: Int) {
        mRequestArray.remove(index)
    }

    /**
     * 取消全部请求并清空数据
     */
    fun clearAll() {
        // Each in-flight request is cancelled before the array is cleared; nulling the listener
        // means later invocations do nothing. pageCount, autoCorrect and mClassId keep their
        // values.
        if (mRequestArray.size() > 0) {
            for (i in 0 until mRequestArray.size()) {
                val request = mRequestArray.valueAt(i)
                request?.cancel()
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        mDataListeners = null
        mResultData.clear()
    }

    /**
     * Arguments are passed to the constructor by position, and there status comes before
     * pageCount.
     */
    fun buildPaperRequestModel(
        submitId: String = "",
        classId: String = "",
        homeworkId: String = "",
        submitIndex: Int = -1,
        pageCount: Int = 0,
        name: String = "",
        time: Long = 0L,
        status: Int = 0,
        submitStatus: Int = 0
    ): HomeWorkPaperRequestModel {
        return HomeWorkPaperRequestModel(
            submitId,
            classId,
            homeworkId,
            submitIndex,
            status,
            pageCount,
            name,
            time,
            submitStatus
        )
    }

    /**
     * Null inputs become empty strings, and a null pageIndex becomes -1.
     */
    private fun buildSuccessPaperItem(
        submitId: String?,
        name: String?,
        pageIndex: Int?,
        indexText: String?,
        searchResult: CalreVanResult?,
        status: Int? = 0,
        submitStatus: Int = 0,
        correctList:MutableList<HomeWorkCorrectExpItem> = mutableListOf()
    ): HomeWorkPaperResult {
        return HomeWorkPaperResult(
            submitId ?: "",
            name ?: "",
            pageIndex ?: -1,
            indexText ?: "",
            searchResult,
            status = status,
            submitStatus = submitStatus,
            correctList = correctList
        )
    }

    /**
     * status follows the queue cycle used above: 0 waiting, 1 requesting, -1 failed.
     */
    data class HomeWorkPaperRequestModel(
        var submitId: String = "",
        var classId: String = "",
        var homeworkId: String = "",

        //按照请求最求队列编号
        var submitIndex: Int = -1,

        //当前请求状态
        var status: Int = 0,

        var pageCount: Int = 0,
        var name: String = "",
        var time: Long = 0L,

        //提交状态
        var submitStatus: Int = 0
    )

    data class HomeWorkPaperResult(
        var submitId: String = "",
        var name: String = "",
        var pageIndex: Int = -1,
        var indexText: String = "",
        var searchResult: CalreVanResult? = null,
        var commentNum: Int = 0, // 评论次数
        var status: Int? = 0, //0:初始化；-1：失败；2：搜题成功
        var submitStatus: Int = 0,
        var correctList: MutableList<HomeWorkCorrectExpItem> = mutableListOf(),
        var showCorrect: Boolean = false,
        var submitDetailId : String? = ""
    )

    data class HomeWorkCorrectExpItem(
        var coordinate: CalreVanResult.Coordinate? = null,
        var expType: Long = 0L
    )

    companion object {
        private var instance: HomeworkPaperDataManager? = null

        //入口
        @JvmStatic
        fun getPaperDataInstance(): HomeworkPaperDataManager {
            // The non-null assertion holds because getInstance always creates an instance before
            // returning.
            return getInstance()!!
        }

        @JvmStatic
        fun release() {
            // Goes through getInstance, which creates an instance if none exists, clears it and
            // then drops it, so the next access builds a fresh manager.
            getInstance()?.clearAll()
            instance = null
        }

        private fun getInstance(): HomeworkPaperDataManager? {
            if (instance == null) {
                instance = HomeworkPaperDataManager()
            }
            return instance
        }
    }
}
