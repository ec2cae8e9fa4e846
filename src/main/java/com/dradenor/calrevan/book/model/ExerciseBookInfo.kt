/*
 * Holds a serializable exercise book: a book id plus its pages, each page carrying ids, a page
 * number, a size and optional mark content. The nested data classes chain from page to mark
 * content to question to a four-corner box, and questions reuse answer items from the network
 * correction model. Two further classes wrap a question's JSON with its answers and ids, and pair
 * a status code with a list of those wrappers. Both top-level setters pass the new value to
 * PatchProxy first and store it only when the proxy result is not supported.
 */
package com.dradenor.calrevan.book.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import java.io.Serializable

class ExerciseBookInfo : Serializable {
    /**
     * Defaults to an empty string, so a fresh instance has no id until set.
     */
    var bookId:String = ""
        set(value) {
            // When isSupported is true the call is treated as handled elsewhere and the field
            // keeps its old value, so the assignment below runs only on the false path.
            if (!PatchProxy.proxy(
                    arrayOf<Any>(value) as Array<Any?>,
                    this,
                    changeQuickRedirect,
                    false,
                    11590,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                field=value
            }
        }

    //所有页面信息
    var pageList: List<PageInfo> = ArrayList()
        set(value) {
            // Same gate as bookId, declared with List as the parameter type so it matches this
            // setter.
            if (!PatchProxy.proxy(
                    arrayOf<Any>(value) as Array<Any?>,
                    this,
                    changeQuickRedirect,
                    false,
                    11591,
                    arrayOf<Class<*>>(List::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                field=value
            }
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Numeric fields default to zero and markContent to null, so a page built with no arguments
     * has no size and no marks.
     */
    data class PageInfo(
            var sid: String = "",
            var pageId: Long = 0L,
            var pid: String = "",
            var buildPid: String = "",
            var pageNum: Long = 0,
            var width: Long = 0,
            var height: Long = 0,
            var markContent: MarkContent? = null
    ) : Serializable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    data class MarkContent(var questionList: List<QuestionInfo>? = null) : Serializable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    data class QuestionInfo(var coordinate: Coordinate? = null,
                            var answerList: List<WelvirexSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem>? = null) : Serializable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * The four x/y pairs are declared in clockwise order from top-left: top-left, top-right,
     * down-right, then down-left.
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
    ) : Serializable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    //题目包装结构体 题目 & 搜题结果
    data class ExerciseQuestionInfo(
            var json: String = "",
            var answerList: List<WelvirexSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem>? = null,
            var sid: String = "",
            var wid: String = ""
    ):Serializable{
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    //题目缓存管理 状态 & 结果
    data class QuestionCache(var dataStatus:Int,var questionDetails:List<ExerciseQuestionInfo>):Serializable{
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
