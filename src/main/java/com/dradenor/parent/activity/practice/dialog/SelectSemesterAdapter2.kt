/*
 * Backs a choose-dialog list whose rows are the names of SelectGradeData.SecondaryData items. A
 * row is highlighted when its secondaryName equals the name of mSecondaryData. Every row is drawn
 * disabled unless mIsClickBehind is exactly "1". updateData swaps in new rows, a new selection and
 * a new flag, and each of these is read back in bindView.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.widget.StateTextView
import java.util.LinkedList

class SelectSemesterAdapter2(
    context: Context,
    var mSemesterData: MutableList<SelectGradeData.SecondaryData> = LinkedList(),
    var mSecondaryData: SelectGradeData.SecondaryData?,
    var mIsClickBehind: String = "1"
) : HolderAdapter<SelectGradeData.SecondaryData, SelectSemesterAdapter2.ViewHolder>(
    context,
    R.layout.practice_grade_choose_dialog_item
) {
    private val mSelectColor = ContextCompat.getColor(context, R.color.main_color)
    private val mNormalColor = ContextCompat.getColor(context, R.color.p_wz_18)
    /**
     * Fixed ARGB color, used for the text of every row while rows are disabled.
     */
    private val mNoEnabledColor = 0xFFC4C8CC.toInt()

    fun updateData(
        data: List<SelectGradeData.SecondaryData>,
        mSecondaryData: SelectGradeData.SecondaryData?,
        isClickBehind: String
    ) {
        // Clearing and refilling in place keeps the adapter bound to the same list object instead
        // of replacing it.
        mSemesterData.clear()
        mSemesterData.addAll(data)
        this.mSecondaryData = mSecondaryData
        mIsClickBehind = isClickBehind
    }

    override fun getItem(position: Int): SelectGradeData.SecondaryData {
        return mSemesterData.get(position)
    }

    override fun getCount(): Int {
        return mSemesterData.size
    }

    override fun onCreateViewHolder(view: View, viewType: Int): ViewHolder {
        val holder = ViewHolder()
        holder.name = view.findViewById(R.id.tv_name) as StateTextView
        return holder
    }

    override fun bindView(position: Int, holder: ViewHolder, item: SelectGradeData.SecondaryData) {
        holder.name.text = item.secondaryName
        // Only the exact string "1" enables rows; any other value disables every row at once.
        holder.name.setEnabled(mIsClickBehind == "1", 1.0f)
        if (holder.name.isEnabled) {
            // Rows are matched by name, not by object identity, so a different SecondaryData with
            // the same secondaryName still counts as selected. When mSecondaryData is null, no row
            // with a non-null name is highlighted.
            if (mSecondaryData?.secondaryName == item.secondaryName) {
                holder.name.setTextColor(mSelectColor)
                holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.main_color_round_18_bg))
            } else {
                holder.name.setTextColor(mNormalColor)
                holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.p_bg_17_round_bg))
            }
        } else {
            // Disabled rows ignore the selection: even the matching row gets the disabled color
            // and the normal background.
            holder.name.setTextColor(mNoEnabledColor)
            holder.name.setBackground(ContextCompat.getDrawable(context, R.drawable.p_bg_17_round_bg))
        }
    }

    class ViewHolder : HolderAdapter.ViewHolder {
         lateinit var name: StateTextView
    }
}
