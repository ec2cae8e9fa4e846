/*
 * Keeps the user's chosen grade, semester and book in preferences and reads them back as
 * serializable data objects. getInfo loads all three and, when every id is a recognised
 * 10-character code, rewrites them into short nested ids and saves them before returning the
 * requested object. The typed getters all go through getInfo, and the setters write under the same
 * keys it reads.
 */
package com.dradenor.parent.activity.practice

import com.baidu.homework.common.utils.INoProguard
import app.prefs.PreferenceHelper
import java.io.Serializable

object BookUtil {

    data class BookInfo(
        var bookId: String,
        var name: String
    ) : Serializable, INoProguard

    data class GradeInfo(
        var gradeId: String,
        var name: String
    ) : Serializable, INoProguard

    data class SemesterInfo(
        var semesterId: String,
        var name: String
    ) : Serializable, INoProguard

    /**
     * Reads all three stored objects on every call, even when only one is asked for. A missing
     * object gives an empty id, whose length is not 10, so nothing is rewritten.
     */
    fun getInfo(type: String): Any? {
        val gradeInfo = PreferenceHelper.getObject(GamePreference.KEY_GRADE_INFO, GradeInfo::class.java)
        val semesterInfo = PreferenceHelper.getObject(GamePreference.KEY_SEMESTER_INFO, SemesterInfo::class.java)
        val bookInfo = PreferenceHelper.getObject(GamePreference.KEY_BOOK_INFO, BookInfo::class.java)

        val gradeId = gradeInfo?.gradeId ?: ""
        val semesterId = semesterInfo?.semesterId ?: ""
        val bookId = bookInfo?.bookId ?: ""

        val newGradeId = recomposeInfo(gradeId)
        val newSemesterId = recomposeSemesterInfo(semesterId)
        val newBookId = recomposeBookInfo(bookId)

        // Stored ids are only rewritten when all three are in the long 10-character form
        if (newGradeId != gradeId && newSemesterId != semesterId && newBookId != bookId) {
            gradeInfo?.gradeId = newGradeId
            PreferenceHelper.putObject(GamePreference.KEY_GRADE_INFO, gradeInfo)

            // The semester and book ids are prefixed with the new ids above them. Their lengths
            // become 3 and 4, so the next read leaves them unchanged and the rewrite happens only
            // once.
            semesterInfo?.semesterId = newGradeId + newSemesterId
            PreferenceHelper.putObject(GamePreference.KEY_SEMESTER_INFO, semesterInfo)

            bookInfo?.bookId = newGradeId + newSemesterId + newBookId
            PreferenceHelper.putObject(GamePreference.KEY_BOOK_INFO, bookInfo)
        }

        // Any type other than these three strings yields null.
        return when (type) {
            "grade" -> gradeInfo
            "semester" -> semesterInfo
            "book" -> bookInfo
            else -> null
        }
    }

    fun getGradeInfo(): GradeInfo? {
        return getInfo("grade") as GradeInfo?
    }

    fun getSemesterInfo(): SemesterInfo? {
        return getInfo("semester") as SemesterInfo?
    }

    fun getBookInfo(): BookInfo? {
        return getInfo("book") as BookInfo?
    }

    /**
     * The chosen grade, semester and book are stored under the keys that getInfo reads.
     */
    fun setGradeInfo(gradeInfo: GradeInfo?) {
        PreferenceHelper.putObject(GamePreference.KEY_GRADE_INFO, gradeInfo)
    }

    fun setSemesterInfo(semesterInfo: SemesterInfo?) {
        PreferenceHelper.putObject(GamePreference.KEY_SEMESTER_INFO, semesterInfo)
    }

    fun setBookInfo(bookInfo: BookInfo?) {
        PreferenceHelper.putObject(GamePreference.KEY_BOOK_INFO, bookInfo)
    }

    private fun recomposeInfo(value: String): String {
        if (value.length != 10) {
            return value
        }
        // Only the first five characters pick the grade. An unknown prefix returns the whole value
        // unchanged, which blocks the rewrite in getInfo.
        return when (value.substring(0, 5)) {
            "10010" -> "11"
            "10020" -> "12"
            "10030" -> "13"
            "10040" -> "14"
            "10050" -> "15"
            "10060" -> "16"
            "10070" -> "61"
            else -> value
        }
    }

    private fun recomposeSemesterInfo(value: String): String {
        if (value.length != 10) {
            return value
        }
        // The characters at indexes 5 and 6 pick the semester code.
        return when (value.substring(5, 7)) {
            "10" -> "1"
            "20" -> "2"
            else -> value
        }
    }

    private fun recomposeBookInfo(value: String): String {
        if (value.length != 10) {
            return value
        }
        // The last three characters pick the book code.
        return when (value.substring(7)) {
            "100" -> "1"
            "200" -> "2"
            "300" -> "3"
            else -> value
        }
    }
}
