/*
 * Models a book as serializable pages, each of which can carry marked questions, each with a
 * corner-by-corner region and answer items taken from a network model. Book holds the pages, and
 * each PageInfo nests MarkContent, QuestionInfo and Coordinate in turn. QuestionCache and
 * ExerciseQuestionInfo are not linked to the page tree.
 */
package app.welvirex

import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import java.io.Serializable

class Book : Serializable {
    var bookId: String = ""
    /**
     * Starts as an empty ArrayList rather than null, so callers can append pages directly.
     */
    var pageList: MutableList<PageInfo> = ArrayList()

    data class QuestionCache(
        var dataStatus: Int,
        var questionDetails: MutableList<ExerciseQuestionInfo>
    ) : Serializable

    data class PageInfo(
        var sid: String = "",
        var pageId: Long = 0L, // 页面id
        var pid: String = "", // 页面的pid
        var buildPid: String = "", // 构建页面时的 pid
        var pageNum: Long = 0L,
        var width: Long = 0L,
        var height: Long = 0L,
        var markContent: MarkContent? = null
    ) : Serializable

    /**
     * questionList defaults to null, so readers must handle both null and an empty list.
     */
    data class MarkContent(
        var questionList: MutableList<QuestionInfo>? = null
    ) : Serializable

    data class QuestionInfo(
        var coordinate: Coordinate? = null,
        var answerList : List<WelvirexSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem>? = null
    ) : Serializable

    /**
     * Stores four independent corners clockwise from top-left, so a region need not be an
     * axis-aligned rectangle; each coordinate defaults to zero.
     */
    data class Coordinate(
        var topLeftX: Long = 0,
        var topLeftY: Long = 0,
        var topRightX: Long = 0,
        var topRightY: Long = 0,
        var downRightX: Long = 0,
        var downRightY: Long = 0,
        var downLeftX: Long = 0,
        var downLeftY: Long = 0
    ) : Serializable

    data class ExerciseQuestionInfo(
        var json: String = "",
        var answerList: List<WelvirexSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem>? = null,
        var sid: String = "",
        var wid: String = ""
    ) : Serializable
}
