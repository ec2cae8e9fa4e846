/*
 * Holds the data behind one dated row of the wrong-question list: a day label and its items, each
 * wrapping a mistake entry with its thumbnail url and sid.
 */
package com.dradenor.parent.activity.wrong

import com.dradenor.parent.common.net.model.v1.OralMistakes
import java.io.Serializable

class WrongQuestionGroup {
    var date: String? = null
    val items: ArrayList<WrongQuestionItem> = ArrayList()

    class WrongQuestionItem (private val mItem: OralMistakes.ListItem, url: String, sid: String) :
        Serializable {
        val url: String
        val sid: String

        init {
            this.url = url
            this.sid = sid
        }

        val item: OralMistakes.ListItem
            get() = mItem
    }


}
