/*
 * Adapter for a list of English grade names in which the chosen grade is drawn in the select
 * colour on a pressed background. updateData replaces the rows and the selection, and bindView
 * compares each row against that selection.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import java.util.LinkedList

class SelectEnglishGradeAdapter(context: Context,
                                var mGradeData: MutableList<SelectEnglishGradeData.PrimaryData>  = LinkedList(),
                                var mPrimaryData: SelectEnglishGradeData.PrimaryData?) :
    HolderAdapter<SelectEnglishGradeData.PrimaryData, SelectEnglishGradeAdapter.ViewHolder>(context, R.layout.item_select_english_grade) {

    private val mSelectColor : Int = ContextCompat.getColor(context, R.color.c_4c5dff)
    private val mNormalColor : Int = ContextCompat.getColor(context, R.color.c_50505A)

    override fun getItem(position: Int): SelectEnglishGradeData.PrimaryData {
        return mGradeData[position]
    }

    /**
     * Refills the same list in place and stores the selection. It does not refresh the view, so
     * the caller must do that.
     */
    fun updateData(data : List<SelectEnglishGradeData.PrimaryData>, primaryData: SelectEnglishGradeData.PrimaryData?) {
        mGradeData.clear()
        mGradeData.addAll(data)
        mPrimaryData = primaryData
    }

    override fun getCount(): Int {
        return mGradeData.size
    }

    override fun onCreateViewHolder(view: View, type: Int): ViewHolder {
        return ViewHolder().apply {
            name = view.findViewById(R.id.name) as TextView
        }
    }

    override fun bindView(position: Int, holder: ViewHolder, item: SelectEnglishGradeData.PrimaryData) {
        holder.name.text = item.primaryName
        // Matching is by primaryName. A null selection highlights no row, and every row that
        // shares the chosen name is highlighted.
        if (mPrimaryData?.primaryName == item.primaryName) {
            holder.name.setTextColor(mSelectColor)
            holder.name.background = ContextCompat.getDrawable(context!!, R.drawable.mygrade_pressed)
        } else {
            holder.name.setTextColor(mNormalColor)
            holder.name.background = ContextCompat.getDrawable(context!!, R.drawable.mygrade_normal)
        }
    }

    /**
     * name is lateinit and is filled in onCreateViewHolder, so a holder must not be bound before
     * that step runs.
     */
    class ViewHolder(): HolderAdapter.ViewHolder {
        lateinit var name: TextView
    }

}
