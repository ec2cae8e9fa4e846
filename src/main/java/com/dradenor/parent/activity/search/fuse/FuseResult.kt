/*
 * Holds the outcome of a checked picture: correct and wrong counts and rate, the image's location,
 * size and rotation, display flags, and a list of marked areas. Each area is an ExpAreasItem whose
 * corners are held in Coordinate, a four-corner shape that can work out two of its edge lengths.
 * The companion's create is the one builder here: it fills a fresh instance from nullable inputs,
 * swapping most nulls for defaults, and always returns it with status 0 and picture feedback off.
 */
package com.dradenor.parent.activity.search.fuse

import java.io.Serializable
import kotlin.math.sqrt

/**
 * Serializable, including the nested item, coordinate and answer content types.
 * answerList holds Any and needs Serializable elements too.
 */
class FuseResult : Serializable {

    var correctNum = 0
    var errorNum = 0
    var correctRate = 0.0
    var status:Int = 0
    var imgPath = ""
    var imgUrl = ""
    var sid = ""
    var rota = 0
    var urlUGC = ""
    var rotateAngle = 0
    var height = 0
    var width = 0
    var isParentawardsapply = false
    var isArithBook = 0
    var titlebarContent = ""
    var expAreas: List<ExpAreasItem>? = null
    var calculateMd5 = ""
    var canShowPicFeedBack = false
    var showShare = 0
    /**
     * Defaults to 1 rather than 0, and create falls back to the same 1 when given null.
     */
    var wholePageHw = 1
    var courseId = 0
    var wholePageIsShow = 0
    var wholePageTitle = ""
    /**
     * Unlike the other show flags this one is a String, so it is compared as text such as "0".
     */
    var wholePageReportIsShow = "0"
    var wholePageReportTitle = ""
    var errorCode = 0

    /**
     * create calls this, so a built result never starts with picture feedback on.
     */
    fun disableCanShowPicFeedBack() {
        canShowPicFeedBack = false
    }

    /**
     * Sets the same value as STATUS_SUCCESS.
     */
    fun resetStatus() {
        status = 0
    }

    data class ExpAreasItem(
            var expType: Int = 0,
            var coordinate: Coordinate? = null,
            var ratote: Double = 0.0,
            var errorFormula: String = "",
            var correctFormula: String = "",
            var inTid: String = "",
            var tids: List<String>? = null,
            var style: Int = 0,
            var question: String = "",
            var questionType: Int = 0,
            var index: Int = 0,
            var html: String = "",
            var json: String = "",
            var selected: Boolean = true,
            var inWrongBook: Int = 0,
            var wid: String = "",
            var hideIconDisappear: Int = 1,
            var answerContent: List<AnswerContent>? = null,
            var answerType: Int = 0,
            var appearAnswer: String? = "",
            var antiCheat: Int = 0,
            var showCoordinate: Coordinate? = null,
            var ywWordId: String? = "",
            var poetryInfo: String? = "",
            var ywShowType: Long? = 0,
            var answerList: List<Any>? = null,
    ) : Serializable

    data class AnswerContent(var coordinate: Coordinate = Coordinate(),
                             var type: Int = 0, var answer: String = "", var welvirex_style: String = "") : Serializable

    data class Coordinate(
            var topLeftX: Long = 0,
            var topLeftY: Long = 0,
            var topRightX: Long = 0,
            var topRightY: Long = 0,
            var downRightX: Long = 0,
            var downRightY: Long = 0,
            var downLeftX: Long = 0,
            var downLeftY: Long = 0
    ) : Serializable {
        /**
         * Straight-line distance between the top-right and down-right corners, with the fraction
         * dropped by toLong. Example: topRight (3,0), downRight (0,4) gives 3² + 4² = 25, so 5; a
         * gap of (1,1) gives √2 ≈ 1.41, so 1.
         */
        val rightEdgeLength: Long
            get() = sqrt(((topRightY - downRightY) * (topRightY - downRightY) + (topRightX - downRightX) * (topRightX - downRightX)).toDouble()).toLong()
        /**
         * Same sum of squared differences, taken between the top-left and top-right corners.
         */
        val topEdgeLength: Long
            get() = sqrt(((topRightY - topLeftY) * (topRightY - topLeftY) + (topRightX - topLeftX) * (topRightX - topLeftX)).toDouble()).toLong()
    }

    companion object {
        const val STATUS_SUCCESS = 0;
        const val STATUS_ERROR = -1;
        const val SEARCH_TYPE_NORMAL = 0;
        const val SEARCH_TYPE_SUBMIT = 1;

        const val EXP_TYPE_RIGHT = 0;
        const val EXP_TYPE_ERROR = 2;
        const val EXP_TYPE_UNKNOWN = 1;
        const val EXP_TYPE_BIG = 10;
        const val EXP_TYPE_MANUAL_SELECT = 1999

        const val QUESTION_TYPE_ORAL = 1
        const val QUESTION_TYPE_HIDE = 3
        const val QUESTION_TYPE_YW = 4

        const val ORAL_VERTICAL_TYPE = 2
        const val ORAL_DEFORM_TYPE = 3
        const val ORAL_SOLVE_TYPE = 4

        /**
         * Declared as Long so they compare directly with the Long? ywShowType.
         */
        const val YW_TYPE_PINYIN = 1L
        const val YW_TYPE_WORD = 2L
        const val YW_TYPE_POETRY = 3L

        const val ERROR_CODE_OTHER = 0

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
        ): FuseResult {
            val result = FuseResult()
            // The instance is new, so status already reads 0; after this call it is STATUS_SUCCESS
            // either way.
            result.resetStatus()
            result.sid = sid ?: ""
            result.imgPath = imgPath
            result.imgUrl = imgUrl ?: ""
            // Width, height and rotateAngle use !!, so a null for any of them throws
            // NullPointerException. The other arguments fall back to defaults instead.
            result.width = width!!
            result.height = height!!
            result.rotateAngle = rotateAngle!!
            result.correctRate = correctRate ?: 0.0
            // The caller's list is stored by reference, not copied. Later changes to it show up in
            // this result.
            result.expAreas = expAreas
            result.rota = rota ?: 0
            result.showShare = showShare ?: 0
            result.urlUGC = urlUGC ?: ""
            result.calculateMd5 = md5 ?: ""
            result.correctNum = correctNum ?: 0
            result.errorNum = errorNum ?: 0
            result.titlebarContent = titleBarContent ?: ""
            // The null fallback is 1, not 0, to match the field's own default.
            result.wholePageHw = wholePageHw ?: 1
            result.isArithBook = 0
            result.disableCanShowPicFeedBack()
            return result
        }
    }

}
