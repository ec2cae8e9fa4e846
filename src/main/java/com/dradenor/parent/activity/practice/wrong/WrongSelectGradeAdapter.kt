/*
 * Lists grade options in a picker and highlights the row whose show_name equals mGradeName with
 * the selected colour and a yellow background. All other rows get the normal colour and
 * background. Unlike the book and semester adapters, it keeps no selection flag and has no
 * updateData, so new content reaches it only through the public mData and mGradeName fields.
 */
package com.dradenor.parent.activity.practice.wrong

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.Arithchapterfilter

/**
 * mGradeName is mutable, and a new value affects only rows bound after the change.
 */
class WrongSelectGradeAdapter(context: Context, var mData: MutableList<Arithchapterfilter.Filter_listItem>, var mGradeName: String?) :
        HolderAdapter<Arithchapterfilter.Filter_listItem, WrongSelectGradeAdapter.ViewHolder>(context, R.layout.practice_grade_choose_dialog_item) {

    private val mSelectColor: Int = ContextCompat.getColor(context, R.color.main_assist)
    private val mNormalColor: Int = ContextCompat.getColor(context, R.color.p_wz_12)

    override fun getItem(position: Int): Arithchapterfilter.Filter_listItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * name is lateinit, so it has to be assigned here before bindView reads it, or an exception is
     * thrown.
     */
    override fun onCreateViewHolder(view: View, position: Int): ViewHolder {
        val holder = ViewHolder()
        holder.name = view.findViewById<View>(R.id.tv_name) as TextView
        return holder
    }

    override fun bindView(position: Int, holder: ViewHolder, item: Arithchapterfilter.Filter_listItem) {
        holder.name.text = item.show_name
        // The match compares display text with ==, so a null mGradeName matches only an item whose
        // show_name is also null.
        if (mGradeName == item.show_name) {
            holder.name.setTextColor(mSelectColor)
            holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_round_100_bg2))
        } else {
            // Resetting both colour and background keeps reused row views from showing an earlier
            // selection.
            holder.name.setTextColor(mNormalColor)
            holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.p_bg_16_round_bg))
        }
    }

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var name: TextView
    }
}
