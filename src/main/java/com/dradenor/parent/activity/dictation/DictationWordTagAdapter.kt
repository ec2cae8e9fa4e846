/*
 * Shows dictation words as tags in a FlowLayout, inflating one view per word. Each tag is styled
 * as selected or not by checking its wordId against an unselect list that is fixed at
 * construction. A row adapter can be reused: updateData replaces the word list in place and tells
 * the flow layout to rebuild.
 */
package com.dradenor.parent.activity.dictation

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.DictationTextWords
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagAdapter

/**
 * The trailing Unit parameter gives this constructor a different JVM signature from the public
 * one, since both would otherwise erase to (List, List). The same words list goes to TagAdapter
 * and is later edited in place by updateData.
 */
class DictationWordTagAdapter private constructor(
    private val words: MutableList<DictationTextWords.ListItem.WordsItem>, mUnSelectList: List<String>,
    @Suppress("UNUSED_PARAMETER") ownCopy: Unit
) : TagAdapter<DictationTextWords.ListItem.WordsItem>(words) {
    private val mUnSelectList = mUnSelectList

    /**
     * Copies datas with toMutableList, so the clear and addAll in updateData never touch the
     * caller's list.
     */
    constructor(datas: List<DictationTextWords.ListItem.WordsItem>, mUnSelectList: List<String>) :
        this(datas.toMutableList(), mUnSelectList, Unit)

    /** Shows another row's words in this recycled adapter. */
    fun updateData(datas: List<DictationTextWords.ListItem.WordsItem>?) {
        words.clear()
        // A null list leaves the adapter empty rather than keeping the previous row's words.
        datas?.let { words.addAll(it) }
        notifyDataChanged()
    }

    override fun getView(parent: FlowLayout, position: Int, word: DictationTextWords.ListItem.WordsItem): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dictation_word_tag_item, parent, false)
        view.findViewById<TextView>(R.id.dictation_word_tag_text).let { tv ->
            tv.text = word.wordInfo
            try {
                // A word whose wordId is in the unselect list gets the normal background and
                // black_30 text, so it reads as unselected. Every other word gets the select
                // background and main_assist text.
                if (mUnSelectList.contains(word.wordId)) {
                    view.setBackgroundResource(R.drawable.dictation_word_tag_normal_bg)
                    tv.setTextColor(ContextCompat.getColor(parent.context, R.color.black_30))
                } else {
                    view.setBackgroundResource(R.drawable.dictation_word_tag_select_bg)
                    tv.setTextColor(ContextCompat.getColor(parent.context, R.color.main_assist))
                }
            } catch (e: Exception) {
            }
        }
        return view
    }

}
