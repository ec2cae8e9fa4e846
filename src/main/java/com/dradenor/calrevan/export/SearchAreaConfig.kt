/*
 * Holds the search area's open flag and a label that is formatted into the text_area_select string
 * resource.
 */
package com.dradenor.calrevan.export

import android.content.Context
import com.dradenor.calrevan.R

data class SearchAreaConfig(private val isOpen: Boolean = false, private val content: String = "手动框题") {
    fun isOpen(): Boolean = isOpen

    fun getContent(context: Context): String = context.getString(R.string.text_area_select, content)
}
