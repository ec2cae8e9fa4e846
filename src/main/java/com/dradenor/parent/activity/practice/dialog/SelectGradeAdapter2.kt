/*
 * Shows a list of grade entries, one name per row of item_grade_layout, and highlights the row
 * that matches the chosen entry. HolderAdapter builds a ViewHolder for each row through
 * onCreateViewHolder, then fills it in bindView with the item from getItem. getCount and getItem
 * both read mGradeData, and bindView compares each row against mPrimaryData, so updateData
 * replaces the two together.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import java.util.LinkedList

class SelectGradeAdapter2(
  context: Context,
  var mGradeData: MutableList<SelectGradeData.PrimaryData> = LinkedList(),
  var mPrimaryData: SelectGradeData.PrimaryData?
) : HolderAdapter<SelectGradeData.PrimaryData, SelectGradeAdapter2.ViewHolder>(
  context,
  R.layout.item_grade_layout
) {

  private val mSelectColor = ContextCompat.getColor(context, R.color.base_topper_color1)
  private val mNormalColor = ContextCompat.getColor(context, R.color.common_font_color2)

  /**
   * Both branches set the text color and the background, so a recycled row that was highlighted is
   * reset when it is bound to another entry.
   */
  override fun bindView(position: Int, holder: ViewHolder, item: SelectGradeData.PrimaryData) {
    holder.name.text = item.primaryName
    // Highlight the entry whose name matches the currently selected grade
    if (mPrimaryData?.primaryName == item.primaryName) {
      holder.name.setTextColor(mSelectColor)
      holder.name.background = ContextCompat.getDrawable(context, R.drawable.activity_shape_c30fa6c6)
    } else {
      holder.name.setTextColor(mNormalColor)
      holder.name.background = ContextCompat.getDrawable(context, R.drawable.bg_practice_title_unselected)
    }
  }

  override fun getItem(position: Int): SelectGradeData.PrimaryData {
    return mGradeData[position]
  }

  override fun getCount(): Int {
    return this.mGradeData.size
  }

  /**
   * Refills the existing list in place instead of replacing the reference, so getCount and getItem
   * see the new entries. A null primaryData leaves every row unhighlighted.
   */
  fun updateData(data: List<SelectGradeData.PrimaryData>, primaryData: SelectGradeData.PrimaryData?) {
    mGradeData.clear()
    mGradeData.addAll(data)
    mPrimaryData = primaryData
  }

  override fun onCreateViewHolder(view: View, type: Int): ViewHolder {
    val holder = ViewHolder()
    holder.name = view.findViewById<View>(R.id.grade_name) as TextView
    return holder
  }

  class ViewHolder : HolderAdapter.ViewHolder {
    lateinit var name: TextView
  }
}
