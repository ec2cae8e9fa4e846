/*
 * Turns a list of dictation books into grid cells and highlights the cell whose bookId equals
 * mBookId. HolderAdapter is given the item layout. This class looks up items and the count
 * directly in the caller's list, creates view holders and binds each cell. The caller may change
 * the list before notifying.
 */
package com.dradenor.parent.activity.book

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.DictationBooks

/**
 * mBookId is public and mutable so the owner can move the highlight and then call
 * notifyDataSetChanged.
 */
class BookAdapter(context: Context, private val mData: List<DictationBooks.ListItem>, var mBookId: Int) :
    HolderAdapter<DictationBooks.ListItem, BookAdapter.ViewHolder>(context, R.layout.dictation_grade_item) {

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var name: TextView
        lateinit var seat: View
        lateinit var seat2: View
    }

    override fun getItem(position: Int): DictationBooks.ListItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(view: View, position: Int): ViewHolder {
        val holder = ViewHolder()
        holder.name = view.findViewById(R.id.dictation_grade_name)
        holder.seat = view.findViewById(R.id.v_seat)
        holder.seat2 = view.findViewById(R.id.v_seat2)
        return holder
    }

    override fun bindView(position: Int, holder: ViewHolder, item: DictationBooks.ListItem) {
        holder.name.text = item.name
        // seat is visible only at the first two positions and seat2 only at the last two; with
        // count 5, seat2 shows at positions 3 and 4.
        if (position == 0 || position == 1) {
            holder.seat.visibility = View.VISIBLE
        } else {
            holder.seat.visibility = View.GONE
        }
        // With count 1, count - 2 is -1, so position 0 shows both seat and seat2.
        if (position >= count - 2) {
            holder.seat2.visibility = View.VISIBLE
        } else {
            holder.seat2.visibility = View.GONE
        }
        // Both branches set the color and the background, because a recycled view may still carry
        // the other style.
        if (mBookId == item.bookId) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.p_wz_12))
            holder.name.setBackgroundResource(R.drawable.main_color_round_bg)
        } else {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.p_wz_11))
            holder.name.setBackgroundResource(R.drawable.p_bg_1_round_bg)
        }
    }


}
