/*
 * Pairs a piece of example text with its optional rectangle.
 */
package com.dradenor.parent.activity.cyladex.model

import com.dradenor.parent.activity.practice.SerializableRectF

data class SynYwExampleTextItem(
    var text: String = "",
    var rectF: SerializableRectF? = null)
