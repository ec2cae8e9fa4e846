/*
 * Lists the book choices of a semester in a picker and highlights the row whose show_name equals
 * mBookValue. The selected row gets the highlight colour and a yellow background, and every other
 * row gets the normal style. bindView raises hasSelected whenever a matching row is bound.
 * updateData clears it before a new list is drawn, so after binding it tells whether the current
 * book appears in that list.
 */
package com.dradenor.parent.activity.practice.wrong

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.Arithchapterfilter

class WrongSelectBookAdapter(context: Context, var mData: MutableList<Arithchapterfilter.Filter_listItem.Sub_gradeItem.SubsItem>, var mBookValue: String?) :
        HolderAdapter<Arithchapterfilter.Filter_listItem.Sub_gradeItem.SubsItem, WrongSelectBookAdapter.ViewHolder>(context, R.layout.practice_grade_choose_dialog_item) {

    /**
     * Both colours are resolved once, when the adapter is built, and reused for every row.
     */
    private val mSelectColor: Int = ContextCompat.getColor(context, R.color.main_assist)
    private val mNormalColor: Int = ContextCompat.getColor(context, R.color.p_wz_12)
    /**
     * bindView only sets this to true, and only updateData sets it back to false, so one matching
     * row keeps it true for the whole list.
     */
    var hasSelected = false

    override fun getItem(position: Int): Arithchapterfilter.Filter_listItem.Sub_gradeItem.SubsItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * Clearing the flag before notifyDataSetChanged lets the rebinding of the new rows decide it
     * afresh.
     */
    fun updateData(data: MutableList<Arithchapterfilter.Filter_listItem.Sub_gradeItem.SubsItem>){
        mData = data
        hasSelected = false
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(view: View, position: Int): ViewHolder {
        val holder = ViewHolder()
        holder.name = view.findViewById<View>(R.id.tv_name) as TextView
        return holder
    }

    override fun bindView(position: Int, holder: ViewHolder, item: Arithchapterfilter.Filter_listItem.Sub_gradeItem.SubsItem) {
        holder.name.text = item.show_name
        // Rows match on display text using ==, so two rows with the same name as mBookValue are
        // both highlighted.
        if (mBookValue == item.show_name) {
            hasSelected = true
            holder.name.setTextColor(mSelectColor)
            holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_round_100_bg2))
        } else {
            // Both branches set colour and background, so a reused row view never keeps the style
            // of an earlier item.
            holder.name.setTextColor(mNormalColor)
            holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.p_bg_16_round_bg))
        }
    }

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var name: TextView
    }
}
