/*
 * Shows mistake-notebook entries as one row per chapter, each giving the chapter name and its
 * mistake count followed by a Chinese suffix meaning "wrong questions". Row views get a ViewHolder
 * from onCreateViewHolder, which bindView then fills from the item.
 */
package com.dradenor.parent.activity.practice.wrong

import android.content.Context
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.Arithmistakenotebook

/**
 * mData is a public mutable list that getItem, getCount and bindView read directly, so any change
 * to it shows up in every position lookup.
 */
class PracticeWrongListAdapter (context: Context, var mData: MutableList<Arithmistakenotebook.Mistake_listItem>): HolderAdapter<Arithmistakenotebook.Mistake_listItem, HolderAdapter.ViewHolder>(context, R.layout.practice_wrong_list_item) {
    override fun onCreateViewHolder(view: View?, position: Int): ViewHolder {
        return ViewHolder(view)
    }
    override fun getItem(position: Int): Arithmistakenotebook.Mistake_listItem {
        return mData[position]
    }

    override fun bindView(position: Int, holder: HolderAdapter.ViewHolder?, item: Arithmistakenotebook.Mistake_listItem?) {
        val size = mData.size
        // Positions outside the list return early: with 3 items, position 3 or -1 leaves the row
        // untouched.
        if (position < 0 || size <= position) {
            return
        }
        if (holder == null || item == null) {
            return
        }
        // The cast relies on onCreateViewHolder having produced this class's ViewHolder for the
        // row.
        val h = holder as ViewHolder
        h.itemTitle?.text = item.chapter_name
        // A mistake_count of 5 displays as "5道错题".
        h.itemCount?.text = item.mistake_count.toString() + "道错题"
    }


    override fun getCount(): Int {
        return mData.size
    }

    class ViewHolder (view: View?): HolderAdapter.ViewHolder {
        /**
         * A null view leaves both fields null, and the safe calls in bindView then skip setting
         * text.
         */
        var itemTitle : TextView? = view?.let { it.findViewById<View>(R.id.item_title) as TextView }
        var itemCount : TextView? = view?.let { it.findViewById<View>(R.id.item_count) as TextView }
    }

}
