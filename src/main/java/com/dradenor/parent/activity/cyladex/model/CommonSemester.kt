/*
 * A Serializable data class for one semester's id, name and default flag, with separate mutable
 * CommonBook lists in mathBooks, ywBooks and enBooks, each starting empty.
 */
package com.dradenor.parent.activity.cyladex.model

import java.io.Serializable

data class CommonSemester (
    var semesterId: Int = 0,
    var semesterName: String = "",
    var isDefault: Boolean = false,
    var mathBooks: MutableList<CommonBook> = mutableListOf(),
    var ywBooks: MutableList<CommonBook> = mutableListOf(),
    var enBooks: MutableList<CommonBook> = mutableListOf()
) : Serializable
