/*
 * Holds one correction result for a page: a status and error code, the image's ids and size, a
 * list of marked expression areas with corner coordinates and verdicts, NPS and statistics blocks,
 * and title strings. Results are built through createResult for a success or createErrorResult for
 * a failure. Both start from the no-argument constructor and then assign fields, so anything not
 * assigned keeps its declared default. createResult can turn a success into STATUS_ANTI_CHEATING
 * when the correct provider enables it and validation data is present. Most setters and methods
 * first ask Robust's PatchProxy whether a patch takes over; if it does, the patch's result is used
 * and the plain body is skipped.
 */
package com.dradenor.calrevan.search.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import app.welvirex.Book
import com.dradenor.calrevan.export.CorrectManager
import java.io.Serializable

class CalreVanResult : Serializable {
    companion object {
        /**
         * Read by every PatchProxy.proxy call in the outer class and in FuseResultStatistics'
         * sibling code here; Coordinate, ExpArea and FuseNpsInfo each keep their own, so a patch
         * registered on this class does not reach them. As a companion field it is static and is
         * not written by Java serialization.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val PIGAILIST_STYLE_WRITING = -12321
        /**
         * STATUS_SUCCESS is 0, which is also the default of status, so a result made by the bare
         * constructor already reads as a success; the error statuses are negative.
         */
        const val STATUS_SUCCESS = 0
        const val STATUS_ERROR_NO_NETWORK = -1 //无网络
        const val STATUS_ERROR_NO_RESULT = -2 //搜索无结果
        const val STATUS_ANTI_CHEATING = -3 //防作弊
        /**
         * errorCode's default, and what createErrorResult stores when it is given a null code.
         */
        const val ERROR_CODE_OTHER = 0

        /**
         * ExpArea.expType defaults to EXP_TYPE_RIGHT; EXP_TYPE_MANUAL_SELECT lies outside the 0 to
         * 2 verdicts that ExpArea's comment lists, so an area carrying it matches none of them.
         */
        const val EXP_TYPE_RIGHT = 0 // 正确
        const val EXP_TYPE_UNKNOWN = 1 // 未判断
        const val EXP_TYPE_ERROR = 2 // 错误
        const val EXP_TYPE_MANUAL_SELECT = 1999 // 手动框选

        const val PIGAILIST_STYLE_0 = 0
        const val PIGAILIST_STYLE_1 = 1
        const val PIGAILIST_STYLE_2 = 2
        const val PIGAILIST_STYLE_3 = 3
        const val PIGAILIST_STYLE_4 = 4

        const val PIGAILIST_STYLE_5 = 5
        const val PIGAILIST_STYLE_6 = 6

        const val PIGAILIST_STYLE_10 = 10
        const val PIGAILIST_STYLE_103 = 103
        const val PIGAILIST_STYLE_102 = 102
        const val PIGAILIST_STYLE_101 = 101
        const val PIGAILIST_STYLE_100 = 100

        const val PIGAILIST_STYLE_30 = 30
        const val PIGAILIST_STYLE_31 = 31
        const val PIGAILIST_STYLE_900 = 900
        const val PIGAILIST_STYLE_901 = 901
        /**
         * Groups reuse numbers: PIGAILIST_TYPE_2 and ORAL_VERTICAL_TYPE are both 2, and
         * PIGAILIST_TYPE_1 and QUESTION_TYPE_ORAL both 1, so a value only has meaning next to the
         * field it was read from.
         */
        const val PIGAILIST_TYPE_1 = 1
        const val PIGAILIST_TYPE_2 = 2
        const val ORAL_VERTICAL_TYPE = 2
        const val ORAL_DEFORM_TYPE = 3
        const val ORAL_SOLVE_TYPE = 4
        const val QUESTION_TYPE_ORAL = 1 // 口算
        const val QUESTION_TYPE_YW = 4 //语文
        /**
         * These three are Long, unlike the Int constants around them, so they can only be compared
         * with Long values.
         */
        const val YW_TYPE_PINYIN = 1L
        const val YW_TYPE_WORD = 2L
        const val YW_TYPE_POETRY = 3L
        const val SEARCH_TYPE_NORMAL = 0

        /**
         * Builds a failure result: status is stored as given with no range check, a null errorCode
         * becomes 0, and every other field keeps its default. Example:
         * createErrorResult(STATUS_ERROR_NO_NETWORK, null) gives status -1, errorCode 0, sid
         * empty, expAreas null and isWholePageHandWring 1.
         */
        fun createErrorResult(status: Int, errorCode: Int?): CalreVanResult {
            // If a patch supports this method, the object it returns is used and the body below
            // never runs.
            val proxy = PatchProxy.proxy(arrayOf<Any?>(status, errorCode), this, changeQuickRedirect, false, 15439, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaObjectType), CalreVanResult::class.java)
            if (proxy.isSupported) {
                return proxy.result as CalreVanResult
            }
            val result = CalreVanResult()
            result.status = status
            result.errorCode = errorCode ?: 0
            return result
        }

        fun createResult(
            sid: String?,
            imgPath: String?,
            imgUrl: String?,
            width: Int?,
            height: Int?,
            rotateAngle: Int,
            fuseResultStatisticsInfo: FuseResultStatistics?,
            expAreas: List<ExpArea>?,
            titlebarContent: String?,
            isArithBook: Int?,
            npsInfoIsShow: Int,
            npsInfolocation: String,
            isWholePageHandWring: Int,
            courseId: Int,
            pageId: String,
            isNeedAddDatabase: Boolean = false,
            validatedInfo: String? = null
        ): CalreVanResult {
            // Same takeover check, with all seventeen arguments and their types passed in
            // declaration order.
            val proxy = PatchProxy.proxy(
                arrayOf<Any?>(sid, imgPath, imgUrl, width, height, rotateAngle, fuseResultStatisticsInfo, expAreas, titlebarContent, isArithBook, npsInfoIsShow, npsInfolocation, isWholePageHandWring, courseId, pageId, (if (isNeedAddDatabase) 1 else 0).toByte(), validatedInfo),
                this, changeQuickRedirect, false, 15437,
                arrayOf<Class<*>?>(
                    String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, FuseResultStatistics::class.java, List::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java
                ),
                CalreVanResult::class.java
            )
            if (proxy.isSupported) {
                return proxy.result as CalreVanResult
            }
            val result = CalreVanResult()
            result.status = STATUS_SUCCESS
            // Null strings are stored as empty strings and a null isArithBook as 0, so these
            // fields read as non-null on a result from this factory.
            result.sid = sid ?: ""
            result.imgPath = imgPath ?: ""
            result.imgUrl = imgUrl ?: ""
            // width and height are required despite their nullable types: !! throws
            // NullPointerException before any result is returned, so callers must check them
            // first.
            result.width = width!!
            result.height = height!!
            result.rotateAngle = rotateAngle
            // Both are stored as given, null included; the list is kept by reference, so later
            // changes to the caller's list show up in this result.
            result.fuseResultStatisticsInfo = fuseResultStatisticsInfo
            result.expAreas = expAreas
            result.titlebarContent = titlebarContent ?: ""
            result.isArithBook = isArithBook ?: 0
            // npsInfo is a val created with the result, so its two fields are written in place
            // instead of the object being replaced.
            result.npsInfo.isShow = npsInfoIsShow
            result.npsInfo.location = npsInfolocation
            result.isWholePageHandWring = isWholePageHandWring
            result.courseId = courseId
            result.pageId = pageId
            result.isNeedAddDatabase = isNeedAddDatabase
            // 需要校验时标记为防作弊状态
            if (CorrectManager.correctProvider?.enableAntiCheating() == true && !validatedInfo.isNullOrEmpty()) {
                // Overwrites the STATUS_SUCCESS set above, so this check must stay after that
                // assignment.
                result.status = STATUS_ANTI_CHEATING
                result.validatedInfo = validatedInfo
            }
            return result
        }

        /**
         * Counts for a whole page with no PatchProxy checks; nothing here derives correctRate from
         * correctNum and errorNum, so the three must be set consistently by whoever fills them.
         */
        class FuseResultStatistics : Serializable {
            /**
             * score reads and writes this private field, so Java serialization stores the value
             * under wordScore while score holds no state of its own.
             */
            private var wordScore: Float = 0.toFloat()
            var score: Float
                get() = wordScore
                set(value) { wordScore = value }
            var correctNum = 0
            var errorNum = 0
            var correctRate = 0.toDouble()
            var isShow = 0
        }
    }

    // 状态信息
    var status: Int = 0

    /*
    imgPath: 本地图片路径
    imgUrl: 图片url路径
   */
    var errorCode: Int = ERROR_CODE_OTHER
    private var isParentawardsapply: Boolean = false

    // 入库标识 true=入库
    var isNeedAddDatabase: Boolean = false

    /** 1 shows the result sheet's reference-answer button. */
    var showAnswer: Int = 0

    /** The question type the translate tip is shown for. */
    var typeId: Int? = null


    /**
     * Four named corners of a quadrilateral, each an x/y pair of Longs, so a rotated or skewed
     * area can be described. Though a data class, it writes its own toString, hashCode and equals
     * over the same eight fields, while copy() and componentN() still come from the compiler.
     */
    data class Coordinate(
        var topLeftX: Long = 0L,
        var topLeftY: Long = 0L,
        var topRightX: Long = 0L,
        var topRightY: Long = 0L,
        var downRightX: Long = 0L,
        var downRightY: Long = 0L,
        var downLeftX: Long = 0L,
        var downLeftY: Long = 0L
    ) : Serializable {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 获取上边长度
         */
        val topEdgeLength: Long get() {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15440, arrayOfNulls<Class<*>?>(0), Long::class.javaPrimitiveType)
            if (proxy.isSupported) {
                return proxy.result as Long
            }
            // Euclidean distance from top-left to top-right, cut toward zero by toLong: corners
            // (0,0) and (3,4) give sqrt(25) = 5, while (0,0) and (1,1) give 1.41, read as 1.
            val xLength = topRightX - topLeftX
            val yLength = topRightY - topLeftY
            return Math.sqrt((xLength * xLength + yLength * yLength).toDouble()).toLong()
        }

        /**
         * 获取右边长度
         */
        val rightEdgeLength: Long get() {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15441, arrayOfNulls<Class<*>?>(0), Long::class.javaPrimitiveType)
            if (proxy.isSupported) {
                return proxy.result as Long
            }
            // Distance from top-right down to down-right; the order of subtraction does not matter
            // because both deltas are squared. Example: topRight (10,0) and downRight (10,7) give
            // 7.
            val xLength = topRightX - downRightX
            val yLength = topRightY - downRightY
            return Math.sqrt((xLength * xLength + yLength * yLength).toDouble()).toLong()
        }

        /** The area's width and height: its top and right edges. */
        val width: Long get() = topEdgeLength

        /**
         * For a skewed quadrilateral, width and height are edge lengths, not the size of its
         * bounding box, and each read recomputes the square root.
         */
        val height: Long get() = rightEdgeLength

        override fun toString(): String {
            return "Coordinate(topLeftX=$topLeftX, topLeftY=$topLeftY, topRightX=$topRightX, topRightY=$topRightY, downRightX=$downRightX, downRightY=$downRightY, downLeftX=$downLeftX, downLeftY=$downLeftY)"
        }

        /**
         * When no patch takes over, the eight fields are mixed in the same order with multiplier
         * 31, so Coordinates that equals accepts hash alike; since all fields are var, changing
         * one after the object is put in a hash set or map stops it from being found there.
         */
        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15444, arrayOfNulls<Class<*>?>(0), Int::class.javaPrimitiveType)
            if (proxy.isSupported) {
                return proxy.result as Int
            }
            var result = topLeftX.hashCode()
            result = 31 * result + topLeftY.hashCode()
            result = 31 * result + topRightX.hashCode()
            result = 31 * result + topRightY.hashCode()
            result = 31 * result + downRightX.hashCode()
            result = 31 * result + downRightY.hashCode()
            result = 31 * result + downLeftX.hashCode()
            result = 31 * result + downLeftY.hashCode()
            return result
        }

        /**
         * Value comparison of all eight corners; ExpArea.equals uses it for coordinate and
         * screenshotCoordinate.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Coordinate) return false

            if (topLeftX != other.topLeftX) return false
            if (topLeftY != other.topLeftY) return false
            if (topRightX != other.topRightX) return false
            if (topRightY != other.topRightY) return false
            if (downRightX != other.downRightX) return false
            if (downRightY != other.downRightY) return false
            if (downLeftX != other.downLeftX) return false
            if (downLeftY != other.downLeftY) return false

            return true
        }
    }

    var wholePageIsShow: Int = 0

    // 口算人工订正的申请反馈入口是否展示  0=不展示， 1=展示
    var humanCorrectIsShow: Int = 0

    /**
     * Every String setter in this class follows one pattern: if a patch takes over, it returns
     * without writing field, so the old value stays; otherwise it assigns.
     */
    var wholePageTitle: String? = ""
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15430, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }

    /**
     * createResult maps null to an empty string here, though the type still accepts null from
     * other writers.
     */
    var titlebarContent: String? = ""
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15427, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }

    var subtitlebarContent: String? = ""
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15428, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }

    // 是否可以整页批改报告(0 不展示、1 展示)
    var wholePageReportIsShow: String = "0"
        set(value) {
            // This flag is kept as the String "0" or "1" rather than an Int like the other show
            // flags, so it must be compared as a string.
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15432, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }

    var wholePageReportTitle: String = ""
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15433, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }

    /**
     * createResult assigns through this setter, as it does for imgPath, imgUrl, titlebarContent
     * and pageId, so a patch on any of them also changes what createResult stores.
     */
    var sid: String = ""
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15424, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }
    var imgPath: String = ""
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15425, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }
    var imgUrl: String = ""
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15426, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }

    // 口算图片rotate翻转信息
    var rotateAngle: Int = 0

    /**
     * Null on error results and whenever createResult receives null, so readers must allow for
     * null as well as an empty list.
     */
    var expAreas: List<ExpArea>? = null

    /**
     * Non-null; createResult takes a non-null pageId and stores it through this setter.
     */
    var pageId: String = ""
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15431, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }

    // 标题
    var humanCorrectTitle: String = ""
        set(value) {
            val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15429, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            field = value
        }

    /**
     * One marked region of the page with its verdict, formulas and answers. It is a plain class,
     * so equality and hashing come only from the overrides below. errorFormula, correctFormula and
     * question are constructor parameters copied into properties; the property initializers write
     * the backing fields directly, so construction never runs their patched setters.
     */
    class ExpArea(
        // 批改结果 (0 - 正确、1 - 未判断、2 - 错误)
        var expType: Int = EXP_TYPE_RIGHT,
        var coordinate: Coordinate? = null,
        var ratote: Int = 0,
        errorFormula: String = "",
        correctFormula: String = "",
        var style: Int = -1,
        var hasIcon: Boolean = false,
        question: String = "", //题干
        var index: Int = 0,
        private var searchContent: MutableList<Any>? = null,
        var screenshotCoordinate: Coordinate? = null,
        var type: Int = 0,
        var isShow: Int? = 0,
        var isHandWring: Int = 0, // 是否是手写， 1：是  0：不是
        var answerList: MutableList<WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem>? = null,
        var calRightAnswer: String? = ""
    ) : Serializable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /** The list item's type, kept beside the style that [type] takes. */
        var titleShow: Int = 0

        var errorFormula: String = errorFormula
            set(value) {
                val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15445, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
                field = value
            }

        var correctFormula: String = correctFormula
            set(value) {
                val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15446, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
                field = value
            }

        var question: String = question
            set(value) {
                val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15447, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
                field = value
            }

        /**
         * Includes the private searchContent, so printing an area prints its whole list.
         */
        override fun toString(): String {
            return "ExpAreasItem(expType=$expType, coordinate=$coordinate, ratote=$ratote, " +
                    "errorFormula=$errorFormula, correctFormula=$correctFormula, style=$style, " +
                    "hasIcon=$hasIcon, question=$question, index=$index, searchContent=$searchContent, " +
                    "screenshotCoordinate=$screenshotCoordinate, type=$type, isShow=$isShow, " +
                    "isHandWring=$isHandWring, answerList=$answerList, calRightAnswer=$calRightAnswer)"
        }

        /**
         * Mixes the sixteen constructor values in declaration order, with 0 for a null member;
         * titleShow is left out, so two areas that differ only in titleShow hash and compare as
         * equal.
         */
        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15450, arrayOfNulls<Class<*>?>(0), Int::class.javaPrimitiveType)
            if (proxy.isSupported) {
                return proxy.result as Int
            }
            var result = expType
            result = 31 * result + (coordinate?.hashCode() ?: 0)
            result = 31 * result + ratote
            result = 31 * result + errorFormula.hashCode()
            result = 31 * result + correctFormula.hashCode()
            result = 31 * result + style
            result = 31 * result + hasIcon.hashCode()
            result = 31 * result + question.hashCode()
            result = 31 * result + index
            result = 31 * result + (searchContent?.hashCode() ?: 0)
            result = 31 * result + (screenshotCoordinate?.hashCode() ?: 0)
            result = 31 * result + type
            result = 31 * result + (isShow?.hashCode() ?: 0)
            result = 31 * result + isHandWring
            result = 31 * result + (answerList?.hashCode() ?: 0)
            result = 31 * result + (calRightAnswer?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            // Unlike Coordinate.equals, this equality lets a patch decide before any field is
            // compared.
            val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 15451, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
            if (this === other) return true
            if (other !is ExpArea) return false

            if (expType != other.expType) return false
            // coordinate and screenshotCoordinate compare by Coordinate.equals, and searchContent
            // and answerList by the lists' element-wise equals, so two separately built areas with
            // the same values are equal.
            if (coordinate != other.coordinate) return false
            if (ratote != other.ratote) return false
            if (errorFormula != other.errorFormula) return false
            if (correctFormula != other.correctFormula) return false
            if (style != other.style) return false
            if (hasIcon != other.hasIcon) return false
            if (question != other.question) return false
            if (index != other.index) return false
            if (searchContent != other.searchContent) return false
            if (screenshotCoordinate != other.screenshotCoordinate) return false
            if (type != other.type) return false
            if (isShow != other.isShow) return false
            if (isHandWring != other.isHandWring) return false
            if (answerList != other.answerList) return false
            if (calRightAnswer != other.calRightAnswer) return false

            return true
        }
    }

    /**
     * isShow is in the primary constructor but location is in the body, so the compiler's copy()
     * and component1() cover only isShow: copy() of an info that has a location returns one whose
     * location is back to its default.
     */
    data class FuseNpsInfo(
        var isShow: Int = 0
    ) : Serializable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var location: String = ""
            set(value) {
                val proxy = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 15452, arrayOf<Class<*>?>(String::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
                field = value
            }

        override fun toString(): String {
            return "FuseNpsInfo(isShow=$isShow, location=$location)"
        }

        /**
         * Uses the same two fields as equals, so equal infos hash alike unless a patch takes over.
         */
        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15455, arrayOfNulls<Class<*>?>(0), Int::class.javaPrimitiveType)
            if (proxy.isSupported) {
                return proxy.result as Int
            }
            var result = isShow
            result = 31 * result + location.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 15456, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
            if (this === other) return true
            if (other !is FuseNpsInfo) return false

            if (isShow != other.isShow) return false
            if (location != other.location) return false

            return true
        }
    }

    /**
     * Stays null on error results; createResult stores whatever it is given.
     */
    var fuseResultStatisticsInfo: FuseResultStatistics? = null

    /**
     * Defaults to 1, so a result from createErrorResult reads as allowing manual selection;
     * createResult always overwrites it with the caller's value.
     */
    var isWholePageHandWring = 1 //1 可以手动框选；0 不可以手动框选


    var courseId = 0

    /**
     * Neither factory fills it, so it is null unless assigned after construction.
     */
    var wholePageDataExercise: Book? = null

    var isArithBook: Int = 0

    var width: Int = 0

    var height: Int = 0

    /**
     * A val made with each result; callers change its fields rather than swap the object, and
     * createResult relies on that.
     */
    val npsInfo: FuseNpsInfo = FuseNpsInfo()

    /**
     * Written only on the anti-cheating branch of createResult; on other results it keeps this
     * default.
     */
    var validatedInfo: String? = ""

}
