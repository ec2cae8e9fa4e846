package com.dradenor.parent.activity.dictation

import com.baidu.homework.common.utils.n
import com.dradenor.parent.activity.book.GradeInfo
import com.dradenor.parent.activity.recite.BookUtil
import com.dradenor.parent.common.net.model.v1.DictationBooks

/**
 * The grade and book that dictation is practised from, kept in dictation's own preferences
 * (recitation keeps its own choice in BookUtil); the grades to pick from are the same.
 */
object GradeUtil {
    /** The grades to pick from. */
    val mGradeInfo: ArrayList<GradeInfo>
        get() = BookUtil.mGradeInfo

    /** Returned by getBookInfo when no book has been saved yet. */
    private val mDefaultBook = DictationBooks.ListItem().apply {
        bookId = 1
        name = "部编版"
    }

    fun setGradeInfo(gradeInfo: GradeInfo) {
        n.a(DictationPreference.KEY_GRADE_INFO, gradeInfo)
    }

    fun setBookInfo(bookInfo: DictationBooks.ListItem) {
        n.a(DictationPreference.KEY_BOOK_INFO, bookInfo)
    }

    /** With no saved grade, the first one (grade id 1) is used. */
    fun getGradeInfo(): GradeInfo {
        return n.a(DictationPreference.KEY_GRADE_INFO, GradeInfo::class.java) ?: mGradeInfo[0]
    }

    fun getBookInfo(): DictationBooks.ListItem {
        return n.a(DictationPreference.KEY_BOOK_INFO, DictationBooks.ListItem::class.java) ?: mDefaultBook
    }
}
