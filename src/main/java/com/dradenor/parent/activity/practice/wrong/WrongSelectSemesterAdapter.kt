/*
 * Lists the semester entries of a chosen grade in a picker and highlights the row whose show_name
 * equals mSemesterValue. The selected row gets the main colour and yellow background, and the
 * others get the normal style. While binding, any matching row sets hasSelected. updateData clears
 * that flag when a new list replaces the old one, so after rows are drawn it shows whether the
 * current semester value exists in the list.
 */
package com.dradenor.parent.activity.practice.wrong

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.Arithchapterfilter

class WrongSelectSemesterAdapter(context: Context, var mData: MutableList<Arithchapterfilter.Filter_listItem.Sub_gradeItem>, var mSemesterValue: String?) :
        HolderAdapter<Arithchapterfilter.Filter_listItem.Sub_gradeItem, WrongSelectSemesterAdapter.ViewHolder>(context, R.layout.practice_grade_choose_dialog_item) {

    /**
     * The colours are looked up once at construction instead of on every bind.
     */
    private val mSelectColor: Int = ContextCompat.getColor(context, R.color.main_assist)
    private val mNormalColor: Int = ContextCompat.getColor(context, R.color.p_wz_12)
    /**
     * The flag is raised in bindView and lowered only in updateData, so it holds for the current
     * list.
     */
    var hasSelected = false

    override fun getItem(position: Int): Arithchapterfilter.Filter_listItem.Sub_gradeItem {
        return mData[position]
    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * The flag is cleared before notifyDataSetChanged, so the rebind of the new rows sets it again
     * only if one of them matches.
     */
    fun updateData(data: MutableList<Arithchapterfilter.Filter_listItem.Sub_gradeItem>){
        mData = data
        hasSelected = false
        notifyDataSetChanged()
    }

    /**
     * Each row view gets one holder whose lateinit name is filled here, before bindView uses it.
     */
    override fun onCreateViewHolder(view: View, position: Int): ViewHolder {
        val holder = ViewHolder()
        holder.name = view.findViewById<View>(R.id.tv_name) as TextView
        return holder
    }

    override fun bindView(position: Int, holder: ViewHolder, item: Arithchapterfilter.Filter_listItem.Sub_gradeItem) {
        holder.name.text = item.show_name
        // Every matching row sets the flag, so duplicate names still leave it true, and each
        // duplicate is highlighted.
        if (mSemesterValue == item.show_name) {
            hasSelected = true
            holder.name.setTextColor(mSelectColor)
            holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_round_100_bg2))
        } else {
            // Setting both colour and background here stops reused views from keeping the selected
            // look.
            holder.name.setTextColor(mNormalColor)
            holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.p_bg_16_round_bg))
        }
    }

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var name: TextView
    }
}
