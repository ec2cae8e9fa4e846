/*
 * Keeps one shared pool of per-submission page requests, lays every page of those submissions out
 * under a single running page index, and fetches each submission's record list over the network
 * with at most one call in flight. The usual call order is addRequest for each submission, then
 * initResults and updateTotalCount to build placeholder pages, then setCurrentRequest and
 * dispatchPending to start fetching. A request moves from pending (0) to requesting (1), or to
 * error (-1), and resumeRequest puts an errored one back to pending. The reply listeners are given
 * both the request and the manager. loadRecords and invalidateRange find a submission's pages
 * through getPageOffset, the summed pageCount of the requests added before it.
 */
package com.dradenor.parent.activity.search.fuse

import android.util.SparseArray
import com.meituan.robust.ChangeQuickRedirect
import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.base.AppContext
import com.dradenor.parent.activity.search.widget.FuseCoordinateHelper
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkFuserecordlist
import app.prefs.NetworkUtils
import com.dradenor.parent.activity.search.FuseAreaUtil

/**
 * The constructor is private, so instances come only from getInstance or requireInstance in the
 * companion.
 */
class SearchResultManager private constructor() {

    /**
     * 作业记录的添加顺序存储（请求池）
     */
    val requests = ArrayList<PaperRequestModel>()

    /**
     * invalidateRange calls this once for each page of a failed request and passes the result
     * stored at that index, which can be null; clear() resets it to null.
     */
    var removeListener: ((PaperResult?) -> Any?)? = null

    /**
     * dispatchPending serves this request before it scans the pool, but only while its status is
     * pending.
     */
    @JvmField
    var currentRequest: PaperRequestModel? = null
    /**
     * updateTotalCount sets this to the number of page results, so it counts pages rather than
     * waiting requests.
     */
    var pendingCount: Int = 0
    /**
     * Keys are the running page index across all submissions in add order, for example 0..4 for
     * two submissions of 2 and 3 pages.
     */
    val resultsByIndex = LinkedHashMap<Int, PaperResult>()
    /**
     * Keyed by submitIndex; its size is checked against MAX_CONCURRENT before any new request
     * starts.
     */
    val pendingCalls = SparseArray<Request<*>>()
    var searchText = ""
    /**
     * When false, loadRecords skips converting each page's merge areas.
     */
    var autoMerge = true
    /** The class of the homework that the teacher's detail page opened. */
    var classId = ""

    /**
     * Cancels the tracked Volley calls before the maps are emptied; pendingCount, searchText,
     * autoMerge and classId are left as they are.
     */
    fun clear() {
        if (pendingCalls.size() > 0) {
            for (i in 0 until pendingCalls.size()) {
                pendingCalls.valueAt(i)?.cancel()
            }
        }
        currentRequest = null
        requests.clear()
        pendingCalls.clear()
        removeListener = null
        resultsByIndex.clear()
    }

    /**
     * A null record or a null record list returns with no change.
     */
    fun loadRecords(record: ParenthomeworkHomeworkFuserecordlist.ListItem?) {
        if (record == null || record.reocrdList == null) {
            return
        }
        val submitId = record.submit_id
        val name = record.student_name
        // Keys start at the submission's page offset, so each call fills its own range of page
        // indices.
        var pageIndex = getPageOffset(submitId ?: "")
        // If no request matches submitId, the offset is the total pages of all requests, so these
        // pages are keyed after every placeholder.
        for (i in record.reocrdList.indices) {
            // The label counts the reply's own list, so a 3-page reply reads 第 1/3 页 to 第 3/3 页.
            val indexText =  "第 ${(i + 1)}/${record.reocrdList.size} 页"
            val itemNet = record.reocrdList[i]
            val extendItem = ArrayList<CalreVanResult.ExpAreasItem>()
            // An exception during conversion is swallowed, and the areas converted before it are
            // kept.
            if (autoMerge && itemNet.merge != null && itemNet.merge.isNotEmpty()) {
                try {
                    for (recordNet in itemNet.merge) {
                        extendItem.add(FuseAreaUtil.transHomeWorkQuestion(recordNet))
                    }
                } catch (e: Throwable) {
                }
            }
            val correctList = ArrayList<CorrectExpItem>()
            // Items with a null coordinate are skipped, and an exception keeps the items converted
            // before it.
            if (itemNet.manual_corrections != null && itemNet.manual_corrections.isNotEmpty()) {
                try {
                    for (homeWorkCorrectExpItem in itemNet.manual_corrections) {
                        if (homeWorkCorrectExpItem?.coordinate != null) {
                            correctList.add(FuseCoordinateHelper.toSearchCorrection(homeWorkCorrectExpItem))
                        }
                    }
                } catch (e: Throwable) {
                }
            }
            val results = CalreVanResult.create(
                itemNet.sid,
                "",
                itemNet.imgInfo.url,
                itemNet.imgInfo.width.toInt(),
                itemNet.imgInfo.height.toInt(),
                itemNet.ratote.toInt(),
                null,
                extendItem,
                null,
                null,
                null,
                null,
                null,
                null,
                itemNet.titlebarContent,
                null
            )
            val renderResult: PaperResult = createResult(
                this,
                submitId,
                name,
                pageIndex,
                indexText,
                results,
                submitStatus = 0,
                correctList = correctList
            )
            // The postfix increment stores at the current index and then advances it. With
            // requests A (2 pages) and B (3 pages), loading B writes keys 2, 3 and 4 over B's
            // placeholders.
            resultsByIndex[pageIndex++] = renderResult
        }
    }

    /**
     * Returns the first match in add order. Every model's submitId is a non-null String, so a null
     * id finds nothing.
     */
    fun findRequest(submitId: String?): PaperRequestModel? {
        for (i in requests.indices) {
            if (requests[i].submitId == submitId) return requests[i]
        }
        return null
    }

    fun getResult(pageIndex: Int): PaperResult? {
        return resultsByIndex[pageIndex]
    }

    /**
     * Sums pageCount until the first match. For A (2 pages), B (3) and C (1), B gives 2 and C
     * gives 5, and an id that is not in the pool gives 6.
     */
    fun getPageOffset(submitId: String): Int {
        var offset = 0
        for (i in requests.indices) {
            if (requests[i].submitId == submitId) break
            offset += requests[i].pageCount
        }
        return offset
    }

    /**
     * Only an errored request goes back to pending and becomes current. The page's own status is
     * reset separately, so a page marked -1 is cleared even when its request is not in error.
     */
    fun resumeRequest(pageIndex: Int, submitId: String?) {
        val request = findRequest(submitId)
        if (request != null && request.status == -1) {
            request.status = 0  // PENDING
            currentRequest = request
            // This still starts nothing while another call is tracked in pendingCalls.
            dispatchPending()
        }
        val renderResult = getResult(pageIndex)
        if (renderResult != null && renderResult.status != null && renderResult.status == -1) {
            renderResult.status = 0
        }
    }

    /**
     * SparseArray.remove does nothing for a key that is absent.
     */
    fun removePendingCall(submitIndex: Int) {
        pendingCalls.remove(submitIndex)
    }

    fun dispatchRequest(request: PaperRequestModel) {
        // Without a data network the request fails at once and frees its slot. The dispatchPending
        // call then moves on to the next pending request, recursing once per pending request until
        // none is left.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            request.status = -1 // ERROR
            removePendingCall(request.submitIndex)
            dispatchPending()
            return
        }
        val input = ParenthomeworkHomeworkFuserecordlist.Input.buildInput(
            request.classId,
            request.homeworkId,
            request.submitId,
            2
        )
        val call = NetRequest.post(
            AppContext.getApplication(),
            input,
            FuseRecordListListener(request, this),
            FuseErrorListener(request, this)
        )
        // Only a request still marked requesting is tracked. If its status changed before this
        // line, the call is not kept and does not count against MAX_CONCURRENT.
        if (request.status == 1) {
            pendingCalls.put(request.submitIndex, call)
        }
    }

    /**
     * With MAX_CONCURRENT at 1, a single tracked call blocks everything. Otherwise the current
     * request goes first, then the first pending request in add order.
     */
    fun dispatchPending() {
        // Example: with one call tracked, remaining is 1 - 1 = 0 and nothing starts.
        var remaining = MAX_CONCURRENT - pendingCalls.size()
        if (remaining <= 0) return
        val current = currentRequest
        if (current != null && current.status == 0) { // PENDING
            current.status = 1 // REQUESTING
            dispatchRequest(current)
            remaining--
        }
        if (remaining <= 0) return
        for (i in requests.indices) {
            val request = requests[i]
            if (request.status == 0) { // PENDING
                request.status = 1
                dispatchRequest(request)
                remaining--
                if (remaining <= 0) break
            }
        }
    }

    /** A waiting request for one submission of the homework list, with its number of pages. */
    fun createRequestModel(
        submitId: String, classId: String, homeworkId: String, submitIndex: Int, pageCount: Int,
        name: String, time: Long, submitStatus: Int = 0
    ): PaperRequestModel =
        PaperRequestModel(submitIndex, pageCount, submitStatus, time, submitId, classId, homeworkId, name)

    /**
     * There is no duplicate check. Add order sets every page offset, so all requests must be added
     * before initResults.
     */
    fun addRequest(model: PaperRequestModel) {
        requests.add(model)
    }

    /** Every page of the requests, in add order, gets a result that waits for its request's reply. */
    fun initResults() {
        // Pages that loadRecords already filled are thrown away here.
        resultsByIndex.clear()
        var pageIndex = 0
        for (request in requests) {
            for (i in 0 until request.pageCount) {
                // Labels count within the submission: B with 3 pages gets keys 2..4 labelled 第 1/3
                // 页 to 第 3/3 页.
                resultsByIndex[pageIndex] = createResult(this, request.submitId, request.name, pageIndex,
                    "第 ${(i + 1)}/${request.pageCount} 页", null, submitStatus = request.submitStatus)
                pageIndex++
            }
        }
    }

    /** The pager shows as many pages as there are results. */
    fun updateTotalCount() {
        // The value is a snapshot, so call this again after the results change.
        pendingCount = resultsByIndex.size
    }

    /**
     * The status is left unchanged; dispatchPending serves this model only while it is pending.
     */
    fun setCurrentRequest(model: PaperRequestModel) {
        currentRequest = model
    }

    /**
     * Equality and hash include the mutable status, so a model's hash changes when its status
     * changes.
     */
    class PaperRequestModel(
        val submitIndex: Int = -1,
        val pageCount: Int = 0,
        val submitStatus: Int = 0,
        val time: Long = 0,
        val submitId: String = "",
        val classId: String = "",
        val homeworkId: String = "",
        val name: String = ""
    ) {
        /**
         * The values used in this code are 0 for pending, 1 for requesting and -1 for error.
         */
        var status = 0
        override fun toString(): String {
            return "HomeWorkPaperRequestModel(" +
                    "submitId=$submitId, " +
                    "classId=$classId, " +
                    "homeworkId=$homeworkId, " +
                    "submitIndex=$submitIndex, " +
                    "status=$status, " +
                    "pageCount=$pageCount, " +
                    "name=$name, " +
                    "time=$time, " +
                    "submitStatus=$submitStatus" +
                    ")"
        }

        /**
         * Compares every constructor field and the current status.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PaperRequestModel) {
                return false
            }
            if (submitId != other.submitId) {
                return false
            }
            if (classId != other.classId) {
                return false
            }
            if (homeworkId != other.homeworkId) {
                return false
            }
            if (submitIndex != other.submitIndex) {
                return false
            }
            if (status != other.status) {
                return false
            }
            if (pageCount != other.pageCount) {
                return false
            }
            if (name != other.name) {
                return false
            }
            if (time != other.time) {
                return false
            }
            return submitStatus == other.submitStatus
        }

        /**
         * Folds each field with the multiplier 31, in the same order as equals.
         */
        override fun hashCode(): Int {
            var result = submitId.hashCode()
            result = 31 * result + classId.hashCode()
            result = 31 * result + homeworkId.hashCode()
            result = 31 * result + submitIndex
            result = 31 * result + status
            result = 31 * result + pageCount
            result = 31 * result + name.hashCode()
            result = 31 * result + time.hashCode()
            result = 31 * result + submitStatus
            return result
        }

    }

    /**
     * One page's display state, keyed by pageIndex in resultsByIndex. Its status is separate from
     * the request's status.
     */
    class PaperResult(
        val submitId: String = "",
        val name: String = "",
        val pageIndex: Int = -1,
        val indexText: String = "",
        var searchResult: CalreVanResult? = null,
        var submitStatus: Int = 0,
        val correctList: MutableList<CorrectExpItem> = ArrayList()
    ) {
        //批注数
        var commentNum = 0
        /**
         * invalidateRange sets this to -1 and resumeRequest sets it back to 0.
         */
        var status : Int? = 0
        var showCorrect = false
        var submitDetailId: String? = ""

        override fun toString(): String {
            return "HomeWorkPaperResult(" +
                    "submitId=$submitId, " +
                    "name=$name, " +
                    "pageIndex=$pageIndex, " +
                    "indexText=$indexText, " +
                    "searchResult=$searchResult, " +
                    "commentNum=$commentNum, " +
                    "status=$status, " +
                    "submitStatus=$submitStatus, " +
                    "correctList=$correctList, " +
                    "showCorrect=$showCorrect, " +
                    "submitDetailId=$submitDetailId" +
                    ")"
        }

        /**
         * Includes the mutable fields, so two pages are equal only while their display state
         * matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PaperResult) {
                return false
            }
            if (submitId != other.submitId) {
                return false
            }
            if (name != other.name) {
                return false
            }
            if (pageIndex != other.pageIndex) {
                return false
            }
            if (indexText != other.indexText) {
                return false
            }
            if (searchResult != other.searchResult) {
                return false
            }
            if (commentNum != other.commentNum) {
                return false
            }
            if (status != other.status) {
                return false
            }
            if (submitStatus != other.submitStatus) {
                return false
            }
            if (correctList != other.correctList) {
                return false
            }
            if (showCorrect != other.showCorrect) {
                return false
            }
            return submitDetailId == other.submitDetailId
        }

        override fun hashCode(): Int {
            var result = submitId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + pageIndex
            result = 31 * result + indexText.hashCode()
            result = 31 * result +(searchResult?.hashCode() ?: 0)
            result = 31 * result +commentNum
            result = 31 * result +(status?.hashCode() ?: 0)
            result = 31 * result +submitStatus
            result = 31 * result +correctList.hashCode()
            // 1231 and 1237 are the values Java's Boolean.hashCode returns for true and false.
            result = 31 * result +(if(showCorrect) 1231 else 1237)
            result = 31 * result +(submitDetailId?.hashCode() ?: 0)
            return result
        }


    }

    /**
     * A manual correction mark; loadRecords builds these only from items that have a coordinate.
     */
    class CorrectExpItem(
        var coordinate: CalreVanResult.Coordinate? = null,
        var expType: Long = 0L,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CorrectExpItem) {
                return false
            }
            return if (coordinate != other.coordinate) {
                false
            } else expType == other.expType
        }

        override fun hashCode(): Int {
            var result = coordinate?.hashCode() ?: 0
            // Folds the 64-bit expType into 32 bits by XOR of its two halves, the same way Java's
            // Long.hashCode does.
            result = 31 * result + (expType xor (expType ushr 32)).toInt()
            return result
        }

        override fun toString(): String {
            return "HomeWorkCorrectExpItem(coordinate=$coordinate, expType=$expType)"
        }
    }

    /** A comment was sent for the submission: its pages no longer show it as waiting. */
    /** The teacher's comment count on each page of the submission. */
    fun setCommentNum(count: Int?, submitId: String?) {
        // A null count leaves every page's comment count unchanged.
        if (count == null) return
        for (result in resultsByIndex.values) {
            if (result.submitId == submitId) {
                result.commentNum = count
            }
        }
    }

    /**
     * Sets submitStatus to 0 on every page of the submission. Stored ids are never null, so a null
     * submitId matches no page.
     */
    fun clearSubmitStatusBySubmitId(submitId: String?) {
        for (result in resultsByIndex.values) {
            if (result.submitId == submitId) {
                result.submitStatus = 0
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // at most one record request in flight
        private const val MAX_CONCURRENT = 1

        private var instance: SearchResultManager? = null

        /**
         * Creates the manager lazily on first use. This code never returns null, so
         * requireInstance's !! does not throw here.
         */
        fun getInstance(): SearchResultManager? {
            if (instance == null) {
                instance = SearchResultManager()
            }
            return instance
        }

        /** Cancels the manager's calls and drops it; the next caller gets a new one. */
        fun release() {
            // Clearing first cancels the old manager's tracked calls before the reference is
            // dropped.
            instance?.clear()
            instance = null
        }

        fun requireInstance(): SearchResultManager {
            return getInstance()!!
        }

        // marks every page of the request as failed and notifies the listener for each
        internal fun invalidateRange(r:PaperRequestModel, p: SearchResultManager) {
            val results = p.resultsByIndex
            // Uses the same offset as loadRecords, so with A (2 pages) and B (3 pages), failing B
            // touches keys 2, 3 and 4.
            val offset = p.getPageOffset(r.submitId)
            val count = r.pageCount
            for (i in 0 until count) {
                val requestResult = results[offset + i]
                if (requestResult != null) {
                    requestResult.status = -1
                }
                // The listener is called even when no result is stored at that index, and then it
                // receives null.
                p.removeListener?.invoke(results[offset + i])
            }
        }

        private fun createResult(
            p: SearchResultManager,
            submitId: String?,
            name: String?,
            pageIndex: Int,
            text : String?,
            searchResult: CalreVanResult?,
            submitStatus: Int = 0,
            correctList: MutableList<CorrectExpItem> = ArrayList()
        ): PaperResult {
                // Null ids, names and labels become empty strings, so stored results never hold
                // null in those fields.
                return PaperResult(
                submitId = submitId ?:"",
                name= name?:"",
                pageIndex = pageIndex,
                indexText = text?:"",
                searchResult = searchResult,
                submitStatus=submitStatus,
                correctList= correctList
                )
        }
    }


}
