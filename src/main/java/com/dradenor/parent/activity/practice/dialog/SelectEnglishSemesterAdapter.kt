/*
 * Shows a list of SecondaryData entries as item_select_view rows whose StateTextView carries the
 * secondaryName. The list, the selected entry and the click flag live in the constructor
 * properties; updateData replaces all three, and bindView styles each row as selected, normal or
 * disabled from them.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.widget.StateTextView

import java.util.LinkedList

class SelectEnglishSemesterAdapter(
        context: Context,
        var mSemesterData: MutableList<SelectEnglishGradeData.SecondaryData> = LinkedList(),
        var mSecondaryData: SelectEnglishGradeData.SecondaryData?,
        var mIsClickBehind: String = "1"
) : HolderAdapter<SelectEnglishGradeData.SecondaryData, SelectEnglishSemesterAdapter.ViewHolder>(context, R.layout.item_select_view) {
    private val mSelectColor = ContextCompat.getColor(context, R.color.func_text_1)
    private val mNormalColor = ContextCompat.getColor(context, R.color.normal_text)
    /**
     * Fixed ARGB int for disabled text; the other two colours are resolved from the context once,
     * at construction.
     */
    private val mNoEnabledColor = -0x3b3734

    override fun getItem(position: Int): SelectEnglishGradeData.SecondaryData {
        return mSemesterData[position]
    }

    override fun getCount(): Int {
        return  mSemesterData.size
    }

    /**
     * Clears and refills mSemesterData in place, so the list object stays the same; the new
     * selection and flag take effect on the next bind.
     */
    fun updateData(data: List<SelectEnglishGradeData.SecondaryData>, secondaryData: SelectEnglishGradeData.SecondaryData?, isClickBehind: String) {
        mSemesterData.clear()
        mSemesterData.addAll(data)
        mSecondaryData = secondaryData
        mIsClickBehind = isClickBehind
    }

    override fun onCreateViewHolder(view: View, type: Int): ViewHolder {
        val holder = ViewHolder()
        holder.name = (view.findViewById<View>(R.id.name) as StateTextView)
        return holder
    }


    override fun bindView(position: Int, holder: ViewHolder, item: SelectEnglishGradeData.SecondaryData) {
        holder.name.text = item.secondaryName
        // One flag governs every row: any value other than exactly "1" disables all rows, so none
        // shows as selected.
        holder.name.setEnabled(mIsClickBehind == "1", 1.0f)
        if(holder.name.isEnabled){
            // Matched by name, not id, so entries sharing a name all highlight; a null
            // mSecondaryData gives null here, which never equals the name, so every row is styled
            // normal.
            if(mSecondaryData?.secondaryName == item.secondaryName){ //当前选择
                holder.name.setTextColor(mSelectColor)
                holder.name.background = ContextCompat.getDrawable(context, R.drawable.bg_blue_select)
            }else{ //正常
                holder.name.setTextColor(mNormalColor)
                holder.name.background = ContextCompat.getDrawable(context, R.drawable.bg_gray_normal)
            }
        }else{
            holder.name.setTextColor(mNoEnabledColor)
            holder.name.background = ContextCompat.getDrawable(context, R.drawable.bg_gray_normal)
        }
    }

    class ViewHolder : HolderAdapter.ViewHolder {
        lateinit var name: StateTextView
    }
}
