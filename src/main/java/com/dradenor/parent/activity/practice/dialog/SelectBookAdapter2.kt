/*
 * Fills a list with ThreeLevelData entries, showing each entry's threeLevelName in a StateTextView
 * and highlighting the one whose name matches the current selection. The whole list is enabled or
 * greyed out together, depending on whether mIsClickBehind equals "1". updateData replaces the
 * contents, the selection and that flag in place. It calls no refresh method itself.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind
import com.dradenor.parent.widget.StateTextView

import java.util.LinkedList

class SelectBookAdapter2(context: Context, var mBookData: MutableList<SelectGradeData.ThreeLevelData> = LinkedList(), var mThreeLevelData: SelectGradeData.ThreeLevelData?, var mIsClickBehind: String = "1") : HolderAdapter<SelectGradeData.ThreeLevelData, SelectBookAdapter2.ViewHolder>(context, R.layout.item_select_book2_parent) {

    private val mSelectColor: Int
    private val mNormalColor: Int
    /**
     * Hard-coded color used for the text of every row while the list is disabled, in place of a
     * color resource.
     */
    private val mNoEnabledColor = 0xFFC4C8CC.toInt()

    init {
        mSelectColor = ContextCompat.getColor(context, R.color.common_blue)
        mNormalColor = ContextCompat.getColor(context, R.color.common_dark)
    }

    override fun getItem(position: Int): SelectGradeData.ThreeLevelData? {
        // Out-of-range positions give null rather than throwing; when the list is empty, this
        // covers every position.
        if (position < 0 || position >= mBookData.size) {
            return null
        }
        return mBookData[position]
    }

    override fun onCreateViewHolder(itemView: View, type: Int): ViewHolder {
        return ViewHolder(itemView)
    }

    override fun getCount(): Int {
        return mBookData.size
    }

    fun updateData(data: MutableList<SelectGradeData.ThreeLevelData>, threeLevelData: SelectGradeData.ThreeLevelData?, isClickBehind: String) {
        // Clears first and then copies, so the adapter keeps its own list instance. data must not
        // be mBookData itself, since clearing first would leave the list empty.
        mBookData.clear()
        mBookData.addAll(data)
        mThreeLevelData = threeLevelData
        mIsClickBehind = isClickBehind
    }
    override fun bindView(position: Int, viewHolder: ViewHolder, item: SelectGradeData.ThreeLevelData) {
        viewHolder.name.text = item.threeLevelName
        // Rows are enabled only when mIsClickBehind is exactly "1"; any other value, such as "0",
        // disables every row.
        viewHolder.name.setEnabled((mIsClickBehind == "1"), 1.0f)
        if(viewHolder.name.isEnabled) {
            // Selection is matched by name, not by object identity, so two entries with the same
            // threeLevelName would both show as selected.
            if (mThreeLevelData?.threeLevelName == item.threeLevelName) {
                viewHolder.name.setTextColor(mSelectColor)
                viewHolder.name.background = ContextCompat.getDrawable(context,R.drawable.shape_select_book_bg_selected)
            } else {
                viewHolder.name.setTextColor(mNormalColor)
                viewHolder.name.background = ContextCompat.getDrawable(context,R.drawable.shape_select_book_bg)
            }
        }else{
            // Disabled rows ignore the selection and always use the plain background.
            viewHolder.name.setTextColor(mNoEnabledColor)
            viewHolder.name.background = ContextCompat.getDrawable(context,R.drawable.shape_select_book_bg)
        }
    }

    class ViewHolder(itemView: View): HolderAdapter.ViewHolder {

        var name: StateTextView

        init {
            // The view is looked up once, when the holder is created, and bindView reuses it for
            // each row.
            name = itemView.bind(R.id.select_book_name_item2)
        }

    }
}
