/*
 * Supplies the rows of a semester picker: each semester of the practice-books data becomes one row
 * showing its semester name, highlighted when that name equals mSemesterValue. When
 * mSemesterSelectable is false, every row gets a fixed disabled color instead of a selection
 * style. Binding sets hasSelected as a side effect, and updateData swaps the list and clears that
 * flag.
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

class SelectSemesterAdapter(
    context: Context,
    var mData: List<ParentarithPracticeBooks.BooksItem.SubSemestersItem> = LinkedList(),
    var mSemesterValue: String? = "",
    var mSemesterSelectable: Boolean = true
) :
    HolderAdapter<ParentarithPracticeBooks.BooksItem.SubSemestersItem, SelectSemesterAdapter.ViewHolder>(
        context,
        R.layout.practice_grade_choose_dialog_item
    ) {

    /**
     * Becomes true when a bound row matches mSemesterValue, or when any row is bound while
     * selection is disabled; it covers only rows bound so far.
     */
    var hasSelected = false

    override fun getItem(position: Int): ParentarithPracticeBooks.BooksItem.SubSemestersItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * Resets hasSelected along with the list, so the next round of bindView calls decides it
     * again.
     */
    fun updateData(data: List<ParentarithPracticeBooks.BooksItem.SubSemestersItem>) {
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
        item: ParentarithPracticeBooks.BooksItem.SubSemestersItem
    ) {
        holder.name.text = item.semesterName
        holder.name.setEnabled(mSemesterSelectable, 1f)
        if (mSemesterSelectable) {
            // Matching is by semesterName string equality, so several rows with the same name
            // would all be highlighted.
            if (mSemesterValue == item.semesterName) {
                hasSelected = true
                holder.name.setTextColor(mSelectColor)
                holder.name.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.main_color_round_18_bg
                );
            } else {
                // Every branch sets both color and background, so a reused row never keeps a
                // previous item's highlight.
                holder.name.setTextColor(mNormalColor)
                holder.name.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.p_bg_17_round_bg
                );
            }
        } else {
            // Here the flag is set whatever mSemesterValue holds, so any bound row makes
            // hasSelected true.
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
     * The hex literal is a Long because it exceeds Int range; toInt keeps its low 32 bits as an
     * ARGB color.
     */
    private val mNoEnabledColor: Int = 0xFFC4C8CC.toInt()
}
