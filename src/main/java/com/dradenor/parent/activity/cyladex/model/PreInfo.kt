/*
 * A Serializable pair of a math book id and a grade id, both defaulting to 0.
 */
package com.dradenor.parent.activity.cyladex.model

import java.io.Serializable

data class PreInfo(
    var mathBookId: Int = 0,
    var gradeId: Int = 0
): Serializable
