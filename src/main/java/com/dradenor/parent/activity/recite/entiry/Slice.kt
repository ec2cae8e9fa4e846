package com.dradenor.parent.activity.recite.entiry

import java.io.Serializable

/**
 * A run of characters of a sentence, from start to end, both included: Slice(4, 6) holds three
 * characters.
 */
class Slice(var start: Int, var end: Int) : Serializable {

    fun len(): Int {
        return end - start + 1
    }
}
