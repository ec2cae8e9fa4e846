/*
 * Models a three-level tree of grades, their semesters and their books, plus an optional flat
 * default pick of one grade, semester and book. Every class is Serializable, and only the
 * gradeList setter consults Robust's PatchProxy before it assigns.
 */
package com.dradenor.parent.activity.practice.model

import com.meituan.robust.PatchProxy
import java.io.Serializable

class PracticeGradeMaterials(
    gradeList: List<Grade> = ArrayList(),
    defaultGradeMaterials: DefaultGradeMaterials? = null
) : Serializable {

    var gradeList: List<Grade> = gradeList
        set(value) {
            // When a loaded patch reports isSupported, the setter returns early and the old list
            // stays.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 22251,
                    arrayOf(MutableList::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            field = value
        }
    /**
     * Holds copied ids and names, not links into gradeList, so nothing here checks that they match
     * an entry in the tree.
     */
    var defaultGradeMaterials: DefaultGradeMaterials? = defaultGradeMaterials

    companion object {
        /**
         * JvmField exposes this as a plain static field rather than a companion property, and each
         * nested class declares its own.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Defaults are id 0, an empty name and a fresh mutable list, so each no-argument instance gets
     * its own list.
     */
    data class Grade(
        var gradeId: Int = 0,
        var gradeName: String = "",
        var semesterList: MutableList<Semester> = ArrayList()
    ) : Serializable {

        companion object {
            @kotlin.jvm.JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }

    data class Semester(
        var semesterId: Int = 0,
        var semesterName: String = "",
        var bookList: MutableList<Book> = ArrayList()
    ) : Serializable {

        companion object {
            @kotlin.jvm.JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }

    data class Book(
        var bookId: Int = 0,
        var bookName: String = ""
    ) : Serializable {

        companion object {
            @kotlin.jvm.JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }

    data class DefaultGradeMaterials(
        var gradeId: Int = 0,
        var gradeName: String = "",
        var semesterId: Int = 0,
        var semesterName: String = "",
        var bookId: Int = 0,
        var bookName: String = ""
    ) : Serializable {

        companion object {
            @kotlin.jvm.JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }
}
