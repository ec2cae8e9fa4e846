/*
 * A serializable grade record with an id, a name, a default flag and its semester list.
 */
package app.practice

import java.io.Serializable

data class CommonGrade(
    var gradeId: Int = 0,
    var gradeName: String = "",
    var isDefault: Boolean = false,
    var semesters: List<CommonSemester> = ArrayList()
) : Serializable
