/*
 * A serializable semester with an id, a name, a default flag and three separate CommonBook lists,
 * each empty by default.
 */
package app.practice

import java.io.Serializable

data class CommonSemester(
    var semesterId: Int = 0,
    var semesterName: String = "",
    var isDefault: Boolean = false,
    var mathBooks: List<CommonBook> = ArrayList(),
    var ywBooks: List<CommonBook> = ArrayList(),
    var enBooks: List<CommonBook> = ArrayList()
) : Serializable
