/*
 * Collects behaviour analytics for search result pages in shared in-memory records and logs each
 * record as one event. The companion holds fullPageOperationData for the fused multi-area result,
 * singleOperationData for a single result, and pageViewData for the page currently on screen. Each
 * record gathers a csid JSON string describing the answer areas, a scanData array of entry and
 * exit items, and a clickData array. Callers create and initialise a record from search results,
 * then append entry, exit, scroll and click items as the user moves around. sendData then appends
 * a closing exit item and logs the whole record; addClickDataItem, addScanData, sendData and
 * addForeGroundData do nothing while the record's sid is still the default "-1".
 */
package com.dradenor.parent.utils

import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.typed.SearchResult
import com.dradenor.parent.common.net.model.v1.PicCalreVan
import com.dradenor.parent.stat.log
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

class OperationAnalyzeUtil {
    companion object {

        /**
         * Selects which shared record sendData and addForeGroundData act on. It is also
         * addClickDataItem's default type, and switchAction maps 0 to an empty action.
         */
        const val TYPE_FUSE = 0

        const val TYPE_SINGLE = 1

        @JvmField
        var fullPageOperationData: OperationAnalyzeData? = null
        @JvmField
        var singleOperationData: OperationAnalyzeData? = null
        /**
         * There is only one shared page view. addScanData reads this field rather than taking a
         * page view argument.
         */
        @JvmField
        var pageViewData: PageViewData? = null

        /** The result pages read the shared data through these getters. */
        @JvmStatic
        fun getFullPageOperationData(): OperationAnalyzeData? = fullPageOperationData

        @JvmStatic
        fun getSingleOperationData(): OperationAnalyzeData? = singleOperationData

        @JvmStatic
        fun getPageViewData(): PageViewData? = pageViewData

        /**
         * Fills the existing singleOperationData in place, so initSingleSearchViewData must run
         * first or nothing is written. A null result also leaves everything unchanged. The entry
         * item is appended, so repeated calls add one entry item each.
         */
        @JvmStatic
        fun initSingleOperationData(
            pSid: String = "-1",
            result: SearchResult? = null,
            from: String = "",
            entry: String = "",
            position: String = ""
        ) {
            result?.let {
                singleOperationData?.let {
                    it.sid = result.sid
                    it.pSid = pSid
                    it.from = from
                    it.csid = getSingleCsidItem(result, position).toString()
                    it.scanData.put(getScanDataItem(entryTime = ServerTimeUtils.getServerTime().toString(), entry = entry))
                }
            }
        }

        @JvmStatic
        fun initPageViewData() {
            // Replaces any previous page view, discarding its ratios and entry time.
            pageViewData = PageViewData()
        }

        @JvmStatic
        fun initSingleSearchViewData() {
            // Starts a fresh record with sid "-1", so recording stays disabled until sid is set.
            singleOperationData = OperationAnalyzeData()
        }

        /**
         * Builds a JSON array text with one item per area that FuseAreaUtil.isAnalysisArea
         * accepts. If no area qualifies, the result is "[]".
         */
        @JvmStatic
        fun getMultiCsid(mergeList: List<CalreVanResult.ExpAreasItem>): String {
            val jsonArray = JSONArray()
            for (i in mergeList.indices) {
                if (FuseAreaUtil.isAnalysisArea(mergeList[i])) {
                    jsonArray.put(getMultiCsidItem(mergeList[i]))
                }
            }
            return jsonArray.toString()
        }

        /**
         * Position is "topLeftX,topLeftY,downRightX,downRightY", with a missing coordinate object
         * or value written as 0. For example, a null coordinate gives "0,0,0,0".
         */
        @JvmStatic
        fun getMultiCsidItem(item: CalreVanResult.ExpAreasItem): JSONObject {
            val jo = JSONObject()
            val coor = item.coordinate
            val position = StringBuffer().apply {
                append("${coor?.topLeftX?:0},")
                append("${coor?.topLeftY?:0},")
                append("${coor?.downRightX?:0},")
                append("${coor?.downRightY?:0}")
            }
            jo.put(CSID_POSITON, position)

            // Each tid is written with a trailing comma, so the last comma is trimmed afterwards.
            // For example, tids [12, 34] become "12,34", and a null or empty list becomes "-1".
            val tids = StringBuffer().apply {
                item.tids?.forEach {
                    append("$it,")
                }
            }
            if (tids.isNotEmpty()) {
                tids.deleteCharAt(tids.length - 1)
            } else {
                tids.append("-1")
            }
            jo.put(CSID_TIDS, tids)

            return jo
        }

        /**
         * Works like getMultiCsidItem, except that the caller supplies the position text instead
         * of reading it from coordinates.
         */
        @JvmStatic
        fun getSingleCsidItem(item: SearchResult, position: String = "") : JSONObject {
            val jo = JSONObject()
            jo.put(CSID_POSITON, position)
            val tids = StringBuffer().apply {
                item.tids?.forEach {
                    append("$it,")
                }
            }
            if (tids.isNotEmpty()) {
                tids.deleteCharAt(tids.length - 1)
            } else {
                tids.append("-1")
            }
            jo.put(CSID_TIDS, tids)
            return jo
        }

        /**
         * Every key is always written. Unspecified values stay as sentinels (-1 for indexes and
         * ratios, empty strings otherwise), so a pure entry item and a pure exit item share one
         * shape.
         */
        @JvmStatic
        fun getScanDataItem(
            pageIndex: Int = -1,
            tidIndex: Int = -1,
            initPageRatio: Float = -1f,
            maxPageRatio: Float = -1f,
            entryTime: String = "",
            exitTime: String = "",
            entry: String = "",
            exit: String = ""
        ): JSONObject {
            val jo = JSONObject().apply {
                put(SCAN_PAGE_INDEX, pageIndex)
                put(SCAN_TID_INDEX, tidIndex)
                put(SCAN_INIT_PAGE_RATIO, initPageRatio)
                put(SCAN_MAX_PAGE_RATIO, maxPageRatio)
                put(SCAN_ENTRY_TIME, entryTime)
                put(SCAN_EXIT_TIME, exitTime)
                put(SCAN_ENTRY, entry)
                put(SCAN_EXIT, exit)
            }
            return jo
        }

        @JvmStatic
        fun getClickDataItem(action: String = "", pageIndex: Int = -1, tidIndex: Int = -1): JSONObject {
            val jo = JSONObject().apply {
                put(CLICK_ACION, action)
                put(SCAN_PAGE_INDEX, pageIndex)
                put(SCAN_TID_INDEX, tidIndex)
            }
            return jo
        }

        /**
         * An explicit action wins. With an empty action, the type goes through switchAction; for
         * example, type 2 gives "point", and the default TYPE_FUSE gives "".
         */
        @JvmStatic
        fun addClickDataItem(
            data: OperationAnalyzeData?,
            type: Int = TYPE_FUSE,
            action: String = "",
            pageIndex: Int = -1,
            tidIndex: Int = -1
        ) {
            data?.let {
                if (data.sid != "-1") {
                    val jo =
                        if (action.isNotEmpty()) getClickDataItem(
                            action,
                            pageIndex,
                            tidIndex
                        ) else getClickDataItem(switchAction(type), pageIndex, tidIndex)
                    data.clickData.put(jo)
                }
            }
        }

        /**
         * Records when and how the current page was entered; addScanData later pairs this with the
         * exit.
         */
        @JvmStatic
        fun initPageViewItem(
            data: PageViewData?,
            pageIndex: Int = -1,
            entry: String = "",
            tid: String = "",
            tidIndex: Int
        ) {
            data?.let {
                data.pageIndex = pageIndex
                data.tidIndex = tidIndex
                data.entryTime = ServerTimeUtils.getServerTime().toString()
                data.entry = entry
                data.tid = tid
            }
        }

        @JvmStatic
        fun initPageViewRatio(data: PageViewData?, pageRatio: Float, contentHeight: Float = 0f) {
            data?.let {
                // Caps both ratios at 1, so 1.4 is stored as 1. Values below 0 are not raised.
                data.initPageRatio = if (pageRatio > 1) 1f else pageRatio
                data.maxPageRatio = if (pageRatio > 1) 1f else pageRatio
                data.contentHeight = contentHeight
            }
        }

        /**
         * The ratio argument is added to the initially visible height to get a new visible
         * fraction. For example, with initPageRatio 0.5 and contentHeight 2000, 400 gives
         * (1000+400)/2000 = 0.7, which replaces a smaller max. A value of 1200 gives 1.1, which is
         * stored as 1. With contentHeight 0 the new value stays 0, so the max does not rise.
         */
        @JvmStatic
        fun setPageViewMaxRatio(data: PageViewData?, ratio: Int = 0) {
            data?.let {
                var maxValue = data.maxPageRatio
                var newValue: Float = 0f
                if (data.contentHeight > 0) {
                    newValue =
                        (data.initPageRatio * data.contentHeight + ratio) / data.contentHeight
                }
                if (newValue > maxValue) {
                    data.maxPageRatio = if (newValue > 1) 1f else newValue
                }
            }
        }

        /**
         * Turns the shared pageViewData into one complete scan item, with its entry side, ratios
         * and the current time plus the given code as exit. The item is appended to data only when
         * both objects exist and data.sid is set.
         */
        @JvmStatic
        fun addScanData(data: OperationAnalyzeData?, exit: String) {
            pageViewData?.let { pd ->
                data?.let { od ->
                    if (od.sid != "-1") {
                        val jo = getScanDataItem(
                            pd.pageIndex,
                            pd.tidIndex,
                            pd.initPageRatio,
                            pd.maxPageRatio,
                            pd.entryTime,
                            ServerTimeUtils.getServerTime().toString(),
                            pd.entry,
                            exit
                        )
                        od.scanData.put(jo)
                    }
                }
            }
        }

        /**
         * Nothing is written unless both data and result.expAreas are present. The record is
         * updated in place, and its entry item is appended after any existing items.
         */
        @JvmStatic
        fun initSearchData(result: CalreVanResult? = null, data: OperationAnalyzeData? = null, from: String = "", entry: String = "", questionIndex: Int = -1) {
            data?.let {
                result?.expAreas?.let {
                    data.sid = result.sid
                    data.csid = getMultiCsid(it)
                    data.scanData.put(getScanDataItem(entryTime = ServerTimeUtils.getServerTime().toString(), entry = entry))
                    data.from = from
                    data.questionIndex = questionIndex
                }
            }
        }

        /**
         * Picks the record for the type, appends a final exit item, and logs it only if its sid is
         * set. The record is not cleared, so a second call logs again with all earlier items plus
         * another exit.
         */
        @JvmStatic
        fun sendData(type: Int = TYPE_FUSE, exit: String) {
            var od: OperationAnalyzeData? = null
            when (type) {
                TYPE_FUSE -> {
                    fullPageOperationData?.let {
                        if (it.sid != "-1") {
                            val jo = getScanDataItem(exitTime = ServerTimeUtils.getServerTime().toString(), exit = exit)
                            it.scanData.put(jo)
                            od = it
                        }
                    }
                }

                TYPE_SINGLE -> {
                    singleOperationData?.let {
                        if (it.sid != "-1") {
                            val jo = getScanDataItem(exitTime = ServerTimeUtils.getServerTime().toString(), exit = exit)
                            it.scanData.put(jo)
                            od = it
                        }
                    }
                }
            }
            od?.let {
                val from = it.from
                val sid = it.sid
                val pSid = it.pSid
                val csid = it.csid
                var pageView = "-1"
                var pageClick = "-1"

                // Empty arrays are sent as "-1". If serialising throws, the "-1" defaults are
                // logged instead.
                try {
                    if (it.scanData.length() > 0) {
                        pageView = it.scanData.toString()
                    }
                    try {
                        if (it.clickData.length() > 0) {
                            pageClick = it.clickData.toString()
                        }
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                }

                log(
                    "FUSE_RESULT_OPERATION_ANALYSE",
                    "from", from,
                    "page_sid", sid,
                    "pSid", pSid,
                    "csid", csid,
                    "pageView", pageView,
                    "pageClick", pageClick
                )
            }
        }

        /**
         * Unlike the sid-gated methods, this appends for any non-null record.
         */
        @JvmStatic
        fun addLeaveResultItem(data: OperationAnalyzeData?, exit: String) {
            data?.let {
                val jo = getScanDataItem(exitTime = ServerTimeUtils.getServerTime().toString(), exit = exit)
                it.scanData.put(jo)
            }
        }

        /**
         * Like addLeaveResultItem, this appends for any non-null record whatever its sid; it adds
         * an entry item instead of an exit item.
         */
        @JvmStatic
        fun addBackResultItem(data: OperationAnalyzeData?, entry: String) {
            data?.let {
                val jo = getScanDataItem(entryTime = ServerTimeUtils.getServerTime().toString(), entry = entry)
                it.scanData.put(jo)
            }
        }

        /**
         * Closes the single-result page view with exit "3", the value of EXIT_SINGLE_CLOSE. It
         * runs only when a tid was recorded by initPageViewItem.
         */
        @JvmStatic
        fun addSingleScanData() {
            singleOperationData?.let { od ->
                pageViewData?.let { pd ->
                    if (pd.tid != "") {
                        addScanData(od, "3")
                    }

                }
            }
        }

        // Maps a click type to the action name stored in the click data
        @JvmStatic
        fun switchAction(type: Int): String {
            // Type 3 is written as "10106", and the listed 1010x codes are passed through as their
            // own text. Any other type gives "".
            return when (type) {
                1 -> CLICK_VIDEO
                2 -> CLICK_POINT
                3 -> 10106.toString()
                10101 -> 10101.toString()
                10102 -> 10102.toString()
                10103 -> 10103.toString()
                10104 -> 10104.toString()
                10105 -> 10105.toString()
                else -> ""
            }
        }

        /**
         * Adds a foreground entry only when the last scan item is the matching background exit.
         * This pairs each background exit with one return, and a repeat call does not add a
         * duplicate.
         */
        @JvmStatic
        fun addForeGroundData(type: Int = TYPE_FUSE) {
            when (type) {
                TYPE_FUSE -> {
                    fullPageOperationData?.let { od ->
                        if (od.sid != "-1" && od.scanData.length() > 0) {
                            // optJSONObject gives null for a non-object element, which the null
                            // check then skips.
                            val lastItem = od.scanData.optJSONObject(od.scanData.length() - 1)
                            if (lastItem != null && lastItem.optString(SCAN_EXIT) == EXIT_BACKGROUND) {
                                val jo = getScanDataItem(entryTime = ServerTimeUtils.getServerTime().toString(), entry = ENTER_FORGROUND)
                                od.scanData.put(jo)
                            }
                        }
                    }

                }

                TYPE_SINGLE -> {
                    singleOperationData?.let { od ->
                        if (od.sid != "-1" && od.scanData.length() > 0) {
                            val lastItem = od.scanData.optJSONObject(od.scanData.length() - 1)
                            if (lastItem != null && lastItem.optString(SCAN_EXIT) == EXIT_SINGLE_BACKGROUND) {
                                val jo = getScanDataItem(entryTime = ServerTimeUtils.getServerTime().toString(), entry = ENTER_SINGLE_FORGROUND)
                                od.scanData.put(jo)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Applies a late search result only if it belongs to the question the record was
         * initialised for. sid is updated even when expAreas is null, in which case csid is kept.
         */
        @JvmStatic
        fun upDataSearchData(questionIndex: Int, search: PicCalreVan? = null, result: CalreVanResult? = null) {
            fullPageOperationData?.let { od ->
                result?.let {
                    if (od.questionIndex == questionIndex) {
                        od.sid = result.sid
                        result.expAreas?.let {
                            od.csid = getMultiCsid(it)
                        }
                    }
                }
            }

        }

        /**
         * These are entry codes for fused-result scan items.
         */
        const val ENTER_SEARCH = "0"
        const val ENTER_CLICK = "1"
        const val ENTER_SWITCH_ANSWER = "2"
        const val ENTER_SWITCH_PAGE = "3"
        const val ENTER_BOTTOM = "4"
        const val ENTER_FORGROUND = "5"
        const val ENTER_SWITCH_QUESTION = "6"
        const val ENTER_BACK_FROM_SINGLE = "7"

        /**
         * These are entry codes for single-result items; they reuse the fused code values with
         * other meanings, so a code is read according to the record it is in.
         */
        const val ENTER_SINGLE_FROM_OTHER = "0"
        const val ENTER_SINGLE_FROM_SEARCH = "1"
        const val ENTER_SINGLE_SWITCH_ANS = "2"
        const val ENTER_SINGLE_FORGROUND = "3"

        /**
         * These are exit codes for fused-result items; EXIT_BACKGROUND is what addForeGroundData
         * looks for.
         */
        const val EXIT_CLOSE_DIALOG = "1"
        const val EXIT_SWITCH_ANS = "2"
        const val EXIT_SWITCH_PAGE = "3"
        const val EXIT_CLOSE_RESULT = "4"
        const val EXIT_GO_SINGLE = "5"
        const val EXIT_SWITCH_QUESTION = "6"
        const val EXIT_BACKGROUND = "7"
        const val EXIT_CLICK_VIDEO = "8"
        const val EXIT_CLICK_POINT = "9"


        /**
         * These are exit codes for single-result items; EXIT_SINGLE_BACKGROUND is what
         * addForeGroundData looks for in the single record.
         */
        const val EXIT_SINGLE_SWITCH = "1"
        const val EXIT_SINGLE_SWITCH_ANS = "2"
        const val EXIT_SINGLE_CLOSE = "3"
        const val EXIT_SINGLE_BACKGROUND = "4"


        /**
         * These are the JSON keys shared by scan items and click items.
         */
        const val SCAN_PAGE_INDEX = "pageIndex"
        const val SCAN_TID_INDEX = "tidIndex"
        const val SCAN_INIT_PAGE_RATIO = "initPageRatio"
        const val SCAN_MAX_PAGE_RATIO = "maxPageRatio"
        const val SCAN_ENTRY_TIME = "entryTime"
        const val SCAN_EXIT_TIME = "exitTime"
        const val SCAN_ENTRY = "entry"
        const val SCAN_EXIT = "exit"

        const val CLICK_VIDEO = "video"
        const val CLICK_WRONG = "wrong"
        const val CLICK_POINT = "point"
        const val CLICK_ACION = "action"

        const val CSID_POSITON = "position"
        const val CSID_TIDS = "tids"
    }

    /**
     * One analytics record per result page. sid "-1" marks it as not yet tied to a search, and
     * scanData and clickData only grow until the record is replaced.
     */
    data class OperationAnalyzeData(
        var from: String = "0",
        var sid: String = "-1",
        var csid: String = "-1",
        var scanData: JSONArray = JSONArray(),
        var clickData: JSONArray = JSONArray(),
        var pSid: String = "",
        var questionIndex: Int = -1
    ) :
        Serializable

    /**
     * Holds the state of the page being viewed, with ratios as visible fractions of contentHeight
     * from 0 to 1.
     */
    data class PageViewData(
        var pageIndex: Int = -1,
        var tidIndex: Int = -1,
        var initPageRatio: Float = 0f,
        var maxPageRatio: Float = 0f,
        var entryTime: String = "",
        var exitTime: String = "",
        var entry: String = "",
        var exit: String = "",
        var contentHeight: Float = 0f,
        var tid: String = "",
    ) : Serializable
}
