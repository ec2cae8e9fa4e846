/*
 * Holds a book's id, three name strings, a cover string and a default flag, all serializable.
 */
package app.practice

import java.io.Serializable

data class CommonBook(
    var bookId: Int = 0,
    var bookName: String = "",
    var bookNameFirst: String = "",
    var bookNameSecond: String = "",
    var bookCover: String = "",
    var isDefault: Boolean = false
) : Serializable
