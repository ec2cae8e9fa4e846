/*
 * Mutable record of a chosen grade, semester and three books (each with id, name and cover), plus
 * an ignoreSet flag.
 */
package com.dradenor.parent.activity.cyladex.model

import java.io.Serializable

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor; Serializable
 * allows Java object serialization.
 */
data class UserChosen(
    var gradeId: Int = 0,
    var gradeName: String = "",
    var semesterId: Int = 0,
    var semesterName: String = "",
    var mathBookId: Int = 0,
    var mathBookName: String = "",
    var mathBookCover: String = "",
    var ywBookId: Int = 0,
    var ywBookName: String = "",
    var ywBookCover: String = "",
    var enBookId: Int = 0,
    var enBookName: String = "",
    var enBookCover: String = "",
    var ignoreSet: Boolean = false
) : Serializable
