/*
 * A serializable holder for the CommonGrade list, two nullable UserChosen values and a nullable
 * PreInfo.
 */
package app.practice

import java.io.Serializable

class GradeSelection(
    var commonGrades: List<CommonGrade> = ArrayList(),
    var userChosen: UserChosen? = null,
    var defaultChosen: UserChosen? = null,
    var preInfo: PreInfo? = null
) : Serializable
