/*
 * Holds one serializable book entry with an id, name parts, a cover string and a default flag. Its
 * toString, hashCode and equals are written out by hand over the same six fields, each first
 * deferring to a Robust patch when one is installed. Unpatched, books that compare equal also hash
 * alike.
 */
package com.dradenor.parent.activity.cyladex.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class CommonBook(
    var bookId: Int = 0,
    var bookName: String = "",
    var bookNameFirst: String = "",
    var bookNameSecond: String = "",
    var bookCover: String = "",
    var isDefault: Boolean = false
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24389, arrayOf(), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else "CommonBook(bookId=" + bookId + ", bookName=" + bookName + ", bookNameFirst=" + bookNameFirst + ", bookNameSecond=" + bookNameSecond + ", bookCover=" + bookCover + ", isDefault=" + isDefault + ")"
    }

    public override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24390, arrayOf(), Integer.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Folds the fields left to right with multiplier 31 in Int arithmetic, which wraps on
        // overflow: bookId is multiplied by 31 five times, so bookId 100 contributes 100 ×
        // 28,629,151 = 2,862,915,100, past Int.MAX_VALUE, and isDefault adds 1 or 0 last.
        return (((((((bookId * 31 + bookName.hashCode()) * 31) + bookNameFirst.hashCode()) * 31) + bookNameSecond.hashCode()) * 31) + bookCover.hashCode()) * 31 + (if (isDefault) 1 else 0)
    }

    public override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            24391,
            arrayOf<Class<*>>(Any::class.java),
            java.lang.Boolean.TYPE
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // The identity shortcut comes first, then the type check, so null or any non-CommonBook
        // gives false.
        if (this === other) {
            return true
        }
        if (other !is CommonBook) {
            return false
        }
        val book = other
        // Compares fields in declaration order and stops at the first difference; strings compare
        // by content.
        return if (bookId != book.bookId) {
            false
        } else if (bookName != book.bookName) {
            false
        } else if (bookNameFirst != book.bookNameFirst) {
            false
        } else if (bookNameSecond != book.bookNameSecond) {
            false
        } else if (bookCover != book.bookCover) {
            false
        } else isDefault == book.isDefault
    }
}
