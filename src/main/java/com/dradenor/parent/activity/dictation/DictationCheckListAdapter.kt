/*
 * Binds each dictation word to a list row. The row shows a one-based index and a
 * PinyinCharTextView fed with the word text and its space-separated spell parts. Split results are
 * cached by position, so rebinding a row does not split the word again.
 */
package com.dradenor.parent.activity.dictation

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.activity.dictation.widget.PinyinCharTextView
import com.dradenor.parent.common.net.model.v1.DictationTextWords

class DictationCheckListAdapter(context: Context,
                                private var mData: ArrayList<DictationTextWords.ListItem.WordsItem>) : HolderAdapter<DictationTextWords.ListItem.WordsItem, DictationCheckListAdapter.ViewHolder>(context, R.layout.dictation_check_list_item) {
    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var index: TextView
        lateinit var pcTextView: PinyinCharTextView
    }

    /**
     * Entries are filled on first bind and kept for the adapter's lifetime, so each cache entry
     * stays tied to its position.
     */
    private val mSparseArray = SparseArray<Array<String>>()


    override fun getItem(position: Int): DictationTextWords.ListItem.WordsItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(convertView: View, position: Int): ViewHolder {
        val holder = ViewHolder()
        holder.index = convertView.findViewById(R.id.dli_index_text) as TextView
        holder.pcTextView = convertView.findViewById(R.id.dli_text_view) as PinyinCharTextView
        return holder
    }

    override fun bindView(position: Int, holder: ViewHolder, item: DictationTextWords.ListItem.WordsItem) {
        // Indices are shown from 1, so position 0 displays "1".
        holder.index.text = (position + 1).toString()
        var split: Array<String>? = mSparseArray.get(position)
        if (split == null) {
            // For example, "ni hao " splits into [ni, hao]. dropLastWhile removes only trailing
            // empty pieces; a double space in the middle still leaves an empty entry.
            split = item.spell.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            mSparseArray.put(position, split!!)
        }
        holder.pcTextView.setText(item.wordInfo, split!!)
    }
}
