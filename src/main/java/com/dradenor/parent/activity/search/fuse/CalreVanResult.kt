/*
 * Holds the result of one search on an image: a status and error code, the image's path, URL, size
 * and rotation, counts of right and wrong answers, and a list of expression areas, each with a
 * four-corner Coordinate and its answers. Results come from the companion factories. create and
 * buildSuccessResult copy their arguments and fill nulls with defaults, while buildErrorResult
 * fills only rota, status and errorCode. The nested types also implement Serializable, which Java
 * serialization of a CalreVanResult requires for any non-null nested values it holds.
 * getSearchType derives an Int from a FuseDetailModel's expItem.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.h
import com.dradenor.parent.activity.search.FuseDetailModel
import java.io.Serializable
import kotlin.math.sqrt

class CalreVanResult : Serializable {
    var errorCode: Int = 0
    var status: Int = 0
    var sid: String = ""
    var imgPath: String = ""
    var imgUrl: String = ""
    var urlUGC: String = ""
    var calculateMd5: String = ""
    var height: Int = 0
    var rotateAngle: Int = 0
    var width: Int = 0
    var isParentawardsapply: Boolean = false
    var isArithBook: Int = 0
    var correctNum: Int = 0
    var errorNum: Int = 0
    var correctRate: Double = 0.0
    /**
     * Stays null until a factory sets it, so readers must handle a null list; buildErrorResult
     * never sets it.
     */
    var expAreas: MutableList<ExpAreasItem>? = null
    var rota: Int = 0
    /**
     * Defaults to 1, the same fallback both success factories use when wholePageHw is null.
     */
    var wholePageHw: Int = 1
    var titlebarContent: String = ""
    var wholePageIsShow: Int = 0
    var wholePageTitle: String = ""
    /**
     * Unlike the Int show flags beside it, this flag is a String, so it is compared as text.
     */
    var wholePageReportIsShow: String = "0"
    var wholePageReportTitle: String = ""
    var showShare: Int = 0
    var courseId: Int = 0
    var canShowPicFeedBack: Boolean = false

    /**
     * create calls this, so every result built there has picture feedback off.
     */
    fun disableCanShowPicFeedBack() {
        canShowPicFeedBack = false
    }

    /**
     * Sets status back to 0, the value of STATUS_SUCCESS.
     */
    fun resetStatus() {
        status = 0
    }

    /**
     * Holds the four corners of an area as Long points, which need not form an axis-aligned
     * rectangle.
     */
    data class Coordinate(
        var topLeftX: Long = 0, var topLeftY: Long = 0,
        var topRightX: Long = 0, var topRightY: Long = 0,
        var downRightX: Long = 0, var downRightY: Long = 0,
        var downLeftX: Long = 0, var downLeftY: Long = 0
    ) : Serializable {
        /**
         * Straight-line distance from the top-left to the top-right corner, with the fraction cut
         * off by toLong. For example, corners (0,0) and (3,4) give dx 3 and dy 4, so the root of
         * 25 is 5.
         */
        fun getWidth(): Long {
            val dx = topRightX - topLeftX
            val dy = topRightY - topLeftY
            return sqrt((dx * dx + dy * dy).toDouble()).toLong()
        }

        /**
         * Straight-line distance from the top-right to the down-right corner, computed and
         * truncated the same way as getWidth.
         */
        fun getHeight(): Long {
            val dx = topRightX - downRightX
            val dy = topRightY - downRightY
            return sqrt((dx * dx + dy * dy).toDouble()).toLong()
        }

        /** The right edge's length, as getHeight gives it. */
        val rightEdgeLength: Long
            get() = getHeight()

        /** The top edge's length, as getWidth gives it. */
        val topEdgeLength: Long
            get() = getWidth()
    }

    /**
     * Holds one answer in an area, with its own Coordinate that defaults to all-zero corners.
     */
    data class AnswerContent(
        var coordinate: Coordinate = Coordinate(),
        var type: Int = 0,
        var answer: String = "",
        var welvirex_style: String = "",
        var answerStatus: String = ""
    ) : Serializable

    /**
     * An area found on the page. selected defaults to true and hideIconDisappear to 1, while
     * coordinate, showCoordinate, tids and answerContent may be null.
     */
    data class ExpAreasItem(
        var expType: Int = 0, var coordinate: Coordinate? = null, var ratote: Double = 0.0,
        var errorFormula: String = "", var correctFormula: String = "", var inTid: String = "",
        var tids: List<String>? = null, var style: Int = 0, var question: String = "",
        var questionType: Int = 0, var index: Int = 0, var html: String = "", var json: String = "",
        var selected: Boolean = true,
        var inWrongBook: Int = 0, var wid: String = "", var hideIconDisappear: Int = 1,
        var answerContent: MutableList<AnswerContent>? = null, var answerType: Int = 0,
        var appearAnswer: String? = "",
        var antiCheat: Int = 0, var showCoordinate: Coordinate? = null, var ywWordId: String? = "",
        var poetryInfo: String? = "", var ywShowType: Long? = 0L, var answerList: List<Any>? = null
    ) : Serializable

    /**
     * The factories below write the numbers 0, -1, 10 and 1 as literals. These equal
     * STATUS_SUCCESS, STATUS_ERROR, EXP_TYPE_BIG and SEARCH_TYPE_SUBMIT.
     */
    companion object {
        const val STATUS_SUCCESS = 0
        const val STATUS_ERROR = -1
        const val SEARCH_TYPE_NORMAL = 0
        const val SEARCH_TYPE_SUBMIT = 1

        const val EXP_TYPE_RIGHT = 0
        const val EXP_TYPE_ERROR = 2
        const val EXP_TYPE_UNKNOWN = 1
        const val EXP_TYPE_BIG = 10
        const val EXP_TYPE_MANUAL_SELECT = 1999

        const val QUESTION_TYPE_ORAL = 1
        const val QUESTION_TYPE_HIDE = 3
        const val QUESTION_TYPE_YW = 4

        const val ORAL_VERTICAL_TYPE = 2
        const val ORAL_DEFORM_TYPE = 3
        const val ORAL_SOLVE_TYPE = 4

        const val YW_TYPE_PINYIN = 1L
        const val YW_TYPE_WORD = 2L
        const val YW_TYPE_POETRY = 3L

        const val ERROR_CODE_OTHER = 0

        /** The result of a search that succeeded; picture feedback starts turned off. */
        fun create(
            sid: String?,
            imgPath: String,
            imgUrl: String?,
            width: Int?,
            height: Int?,
            rotateAngle: Int?,
            correctRate: Double? = 0.0,
            expAreas: ArrayList<ExpAreasItem>?,
            rota: Int? = 0,
            showShare: Int? = 0,
            urlUGC: String? = "",
            md5: String? = "",
            correctNum: Int? = 0,
            errorNum: Int? = 0,
            titleBarContent: String? = "",
            wholePageHw: Int? = 1
        ): CalreVanResult {
            val result = CalreVanResult()
            // On a new object status is already 0, so this call restates the success status.
            result.resetStatus()
            result.sid = sid ?: ""
            result.imgPath = imgPath
            result.imgUrl = imgUrl ?: ""
            // Unlike buildSuccessResult, width, height and rotateAngle have no fallback here. A
            // null value for any of them throws NullPointerException before the object is
            // returned.
            result.width = width!!
            result.height = height!!
            result.rotateAngle = rotateAngle!!
            result.correctRate = correctRate ?: 0.0
            result.expAreas = expAreas
            result.rota = rota ?: 0
            result.showShare = showShare ?: 0
            result.urlUGC = urlUGC ?: ""
            result.calculateMd5 = md5 ?: ""
            result.correctNum = correctNum ?: 0
            result.errorNum = errorNum ?: 0
            result.titlebarContent = titleBarContent ?: ""
            result.wholePageHw = wholePageHw ?: 1
            // isArithBook is always 0 here, while buildSuccessResult takes it as an argument.
            result.isArithBook = 0
            result.disableCanShowPicFeedBack()
            return result
        }

        /**
         * Same mapping as create, except that width, height and rotateAngle fall back to 0,
         * imgPath may be null, and the picture feedback flag comes from the caller.
         */
        @JvmStatic
        fun buildSuccessResult(
            sid: String?, imgPath: String? = "", imgUrl: String? = "",
            width: Int?, height: Int?, rotateAngle: Int?,
            correctRate: Double? = 0.0, expAreas: MutableList<ExpAreasItem>,
            rota: Int? = 0, showShare: Int? = 0, urlUgc: String? = "",
            calculateMd5: String? = "",
            correctNum: Int? = 0, errorNum: Int? = 0, titlebarContent: String? = "",
            wholePageHw: Int? = 1, isArithBook: Int? = 0, canShowPicFeedBack: Boolean = false

        ): CalreVanResult {
            val result = CalreVanResult()
            result.status = 0
            result.sid = sid ?: ""
            result.imgPath = imgPath ?: ""
            result.imgUrl = imgUrl ?: ""
            result.width = width ?: 0
            result.height = height ?: 0
            result.rotateAngle = rotateAngle ?: 0
            result.correctRate = correctRate ?: 0.0
            result.expAreas = expAreas
            result.rota = rota ?: 0
            result.showShare = showShare ?: 0
            result.urlUGC = urlUgc ?: ""
            result.calculateMd5 = calculateMd5 ?: ""
            result.correctNum = correctNum ?: 0
            result.errorNum = errorNum ?: 0
            result.titlebarContent = titlebarContent ?: ""
            result.wholePageHw = wholePageHw ?: 1
            result.isArithBook = isArithBook ?: 0
            result.canShowPicFeedBack = canShowPicFeedBack
            return result
        }

        /**
         * Every field other than rota, status and errorCode keeps its default, including a null
         * expAreas.
         */
        @JvmStatic
        fun buildErrorResult(rota: Int, error: h?): CalreVanResult {
            val result = CalreVanResult()
            result.rota = rota
            result.status = -1
            // A null error gives 0, the same value as ERROR_CODE_OTHER.
            result.errorCode = if (error != null) error.a().code else 0
            return result
        }

        @JvmStatic
        fun getSearchType(data: FuseDetailModel): Int {
            // Expression type 10 always maps to search type 1
            return if (data.expItem?.expType == 10) {
                // Takes this branch only when expItem is non-null and its expType is 10.
                1
            } else {
                // Uses the item's style as the search type, or 0 when expItem is null.
                data.expItem?.style ?: 0
            }
        }
    }
}
