/*
 * Supplies the rows of a book picker: each sub-book becomes one row showing its book name, styled
 * as selected when that name equals mBookValue. When mBookSelectable is false, every row gets a
 * fixed disabled color instead. Binding rows sets hasSelected as a side effect, and updateData
 * swaps the list and clears that flag, so the flag always describes the current list's bound rows.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeBooks
import com.dradenor.parent.widget.StateTextView

import java.util.LinkedList

class SelectBookAdapter(
    context: Context,
    var mData: List<ParentarithPracticeBooks.BooksItem.SubSemestersItem.SubBooksItem> = LinkedList(),
    var mBookValue: String? = "",
    var mBookSelectable: Boolean = true
) :
    HolderAdapter<ParentarithPracticeBooks.BooksItem.SubSemestersItem.SubBooksItem, SelectBookAdapter.ViewHolder>(
        context,
        R.layout.practice_grade_choose_dialog_item
    ) {

    /**
     * Becomes true once a bound row's name matches mBookValue, or as soon as any row is bound
     * while selection is disabled; it only reflects rows bound so far.
     */
    var hasSelected = false

    override fun getItem(position: Int): ParentarithPracticeBooks.BooksItem.SubSemestersItem.SubBooksItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * Replaces the list and resets hasSelected so the following bindView calls decide it again for
     * the new items.
     */
    fun updateData(data: List<ParentarithPracticeBooks.BooksItem.SubSemestersItem.SubBooksItem>) {
        mData = data
        hasSelected = false
    }

    override fun onCreateViewHolder(view: View, position: Int): ViewHolder {
        val holder = ViewHolder()
        holder.name = view.findViewById(R.id.tv_name) as StateTextView
        return holder
    }

    override fun bindView(
        position: Int,
        holder: ViewHolder,
        item: ParentarithPracticeBooks.BooksItem.SubSemestersItem.SubBooksItem
    ) {
        holder.name.text = item.bookName
        holder.name.setEnabled(mBookSelectable, 1f)
        if (mBookSelectable) {
            // Matching is by bookName string equality, so several rows sharing a name would all be
            // highlighted.
            if (mBookValue == item.bookName) {
                hasSelected = true
                holder.name.setTextColor(mSelectColor)
                // Both branches set color and background, so a reused row view never keeps the
                // style of the item it showed before.
                holder.name.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.main_color_round_18_bg
                );
            } else {
                holder.name.setTextColor(mNormalColor)
                holder.name.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.p_bg_17_round_bg
                );
            }
        } else {
            // With selection disabled the flag is set regardless of mBookValue, so any bound row
            // makes hasSelected true.
            hasSelected = true
            holder.name.setTextColor(mNoEnabledColor)
            holder.name.background = ContextCompat.getDrawable(
                context,
                R.drawable.p_bg_17_round_bg
            );
        }
    }

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var name: StateTextView
    }

    private val mSelectColor: Int = ContextCompat.getColor(context, R.color.practice_grade_select_color)
    private val mNormalColor: Int = ContextCompat.getColor(context, R.color.p_wz_18)
    /**
     * The hex literal is a Long in Kotlin because it exceeds Int range; toInt keeps its low 32
     * bits as an ARGB color.
     */
    private val mNoEnabledColor: Int = 0xFFC4C8CC.toInt()
}
