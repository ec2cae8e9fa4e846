/*
 * Supplies the rows of a grade picker, one per books item, showing its grade name. The row whose
 * name equals mGradeName gets the main color and highlighted background, and every other row gets
 * the normal style. Unlike the book and semester adapters here, it keeps no selected flag and has
 * no disabled state.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeBooks

/**
 * mData and mGradeName are public vars, so a change shows only in rows bound after it.
 */
class SelectGradeAdapter(
    context: Context,
    var mData: List<ParentarithPracticeBooks.BooksItem>,
    var mGradeName: String?
    ) :
    HolderAdapter<ParentarithPracticeBooks.BooksItem, SelectGradeAdapter.ViewHolder>(
        context,
        R.layout.practice_grade_choose_dialog_item
    ) {

    override fun getItem(position: Int): ParentarithPracticeBooks.BooksItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(view: View, position: Int): ViewHolder {
        val holder = ViewHolder()
        holder.name = view.findViewById(R.id.tv_name) as TextView
        return holder
    }

    override fun bindView(
        position: Int,
        holder: ViewHolder,
        item: ParentarithPracticeBooks.BooksItem
    ) {
        holder.name.text = item.gradeName
        // The match is recomputed on every bind and both branches set color and background, so a
        // reused row view is fully restyled.
        if (mGradeName == item.gradeName) {
            holder.name.setTextColor(mSelectColor)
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
    }

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var name: TextView
    }

    /**
     * Colors are resolved once, from the constructor context, when the adapter is built.
     */
    private val mSelectColor: Int = ContextCompat.getColor(context, R.color.main_color)
    private val mNormalColor: Int = ContextCompat.getColor(context, R.color.p_wz_18)
}
