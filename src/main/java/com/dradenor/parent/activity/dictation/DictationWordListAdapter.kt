/*
 * Binds each text to a row with its title and a tag flow of its words, and keeps one list of
 * unselected word ids that every row's tag adapter shares. A tag click toggles that word's id and
 * reports the list to mOnSelectListener, while setSelectAll and getSelectList read or rewrite the
 * same list. mData is the caller's list, so refills made in place show up after
 * notifyDataSetChanged.
 */
package com.dradenor.parent.activity.dictation

import android.content.Context
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.DictationTextWords
import com.dradenor.parent.widget.flow.FlowLayout
import com.dradenor.parent.widget.flow.TagFlowLayout

class DictationWordListAdapter(context: Context, private var mData: List<DictationTextWords.ListItem>) :
    HolderAdapter<DictationTextWords.ListItem, DictationWordListAdapter.ViewHolder>(context, R.layout.dictation_word_list_item) {

    /**
     * Ids of words the user turned off; a word counts as selected exactly when its id is absent,
     * so a fresh list starts fully selected.
     */
    private val mUnSelectList = mutableListOf<String>()
    var mOnSelectListener: OnSelectChangeListener? = null

    override fun getItem(position: Int): DictationTextWords.ListItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(view: View, position: Int): ViewHolder {
        val holder = ViewHolder()
        with(holder) {
            title = view.findViewById(R.id.dictation_word_item_title)
            tagFlow = view.findViewById(R.id.dictation_word_item_tag_flow)
        }
        return holder
    }

    override fun bindView(position: Int, holder: ViewHolder, item: DictationTextWords.ListItem) {
        with(holder) {
            title.text = item.textName
            // A recycled holder reuses its tag adapter with the new words; only the first bind of
            // a holder creates one.
            adapter?.run {
                this.updateData(item.words)
            } ?: run {
                adapter = DictationWordTagAdapter(item.words!!, mUnSelectList)
                tagFlow.adapter = adapter!!
            }
            // Reassigned on each bind so a click acts on the item this row now shows.
            tagFlow.onTagClickListener = object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    // Out-of-range positions are consumed without any change.
                    if (position < 0 || item.words!!.size <= position) return true
                    val word = item.words[position]
                    if (mUnSelectList.contains(word.wordId)) {
                        mUnSelectList.remove(word.wordId)
                    } else {
                        mUnSelectList.add(word.wordId)
                    }
                    adapter?.notifyDataChanged()
                    mOnSelectListener?.onSelectChange(mUnSelectList)
                    return true
                }
            }
        }
    }

    fun getUnSelectCount(): Int {
        return mUnSelectList.size
    }

    // Unselects everything when all words are selected, otherwise selects all
    fun setSelectAll(wordCount: Int): Int {
        if (mUnSelectList.size == 0) {
            mData.forEach { temp -> temp.words.forEach { item -> mUnSelectList.add(item.wordId) } }
        } else {
            mUnSelectList.clear()
        }
        notifyDataSetChanged()
        // E.g. wordCount 10 with 2 unselected clears the list and returns 10.
        return wordCount - mUnSelectList.size
    }

    /**
     * Keeps row order, and word order within each row.
     */
    fun getSelectList(): ArrayList<DictationTextWords.ListItem.WordsItem> {
        val list = arrayListOf<DictationTextWords.ListItem.WordsItem>()
        mData.forEach { temp ->
            temp.words.forEach { word ->
                if (!mUnSelectList.contains(word.wordId)) {
                    list.add(word)
                }
            }
        }
        return list;
    }

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var title: TextView
        lateinit var tagFlow: TagFlowLayout
        var adapter: DictationWordTagAdapter? = null
    }

    interface OnSelectChangeListener {
        fun onSelectChange(unSelectList: MutableList<String>)
    }
}
