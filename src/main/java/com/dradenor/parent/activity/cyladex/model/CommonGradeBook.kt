/*
 * A Serializable holder for a mutable CommonGrade list, two optional UserChosen selections and an
 * optional PreInfo.
 */
package com.dradenor.parent.activity.cyladex.model

import java.io.Serializable

class CommonGradeBook(
    var commonGrades: MutableList<CommonGrade> = mutableListOf(),
    var userChosen: UserChosen? = null,
    var defaultChosen: UserChosen? = null,
    var preInfo: PreInfo? = null
): Serializable
