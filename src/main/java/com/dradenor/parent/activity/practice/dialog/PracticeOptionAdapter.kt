/*
 * Feeds a list of practice section options into a list view and colors each label as selected,
 * enabled or disabled. The caller pushes a new list, the current selection and an enabled flag
 * through updateData. bindItem then reads that shared state for every row and matches the
 * selection by title. getCount and getItem read the adapter's own items list, and out-of-range
 * positions yield null.
 */
package com.dradenor.parent.activity.practice.dialog

import AppHolder.BaseListAdapter
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.dradenor.parent.R
import com.dradenor.parent.widget.StateTextView
import java.util.LinkedList

class PracticeOptionAdapter(context: Context, var selectedItem: PracticeDialogData.PracticeDialogSectionListInfo?) : BaseListAdapter<PracticeDialogData.PracticeDialogSectionListInfo, PracticeOptionAdapter.ChoiceViewHolder>(context, R.layout.study_parents_practice_option_item_layout) {
    
    /**
     * Backing list for getCount and getEntryAt; updateData replaces its contents in place rather
     * than swapping the reference.
     */
    val items: MutableList<PracticeDialogData.PracticeDialogSectionListInfo> = LinkedList()
    private var enabledState = "1" // 默认可用状态
    private val selectedColor = ContextCompat.getColor(context, R.color.green)
    private val enabledColor = ContextCompat.getColor(context, R.color.text_1)
    private val disabledColor = 0xFFC4C8CC.toInt()
    
    override fun createViewHolder(position: Int, itemView: View): ChoiceViewHolder {
        return ChoiceViewHolder().apply {
            // option label inside the item layout
            name = itemView.findViewById<View>(2131299672) as StateTextView
        }
    }

    fun updateData(data: List<PracticeDialogData.PracticeDialogSectionListInfo>, selectedItem: PracticeDialogData.PracticeDialogSectionListInfo?, enabledState: String) {
        items.clear()
        items.addAll(data)
        this.selectedItem = selectedItem
        this.enabledState = enabledState
    }

    override fun bindItem(position: Int, holder: ChoiceViewHolder, item: PracticeDialogData.PracticeDialogSectionListInfo) {
        holder.name.text = item.title
        // Only the exact string "1" enables rows; any other value disables all of them, whatever
        // the selection.
        holder.name.setEnabled(enabledState == "1", 1.0f)
        if (holder.name.isEnabled) {
            // Selection is matched by title, not identity, so every item sharing the selected
            // title is highlighted; a null selection highlights none.
            if (selectedItem?.title == item.title){
                holder.name.setTextColor(selectedColor)
                holder.name.background = ContextCompat.getDrawable(context,R.drawable.shape_white_br10_green_stroke)
            } else {
                holder.name.setTextColor(enabledColor)
                holder.name.background = ContextCompat.getDrawable(context,R.drawable.shape_gray_br10)
            }
        } else {
            holder.name.setTextColor(disabledColor)
            holder.name.background = ContextCompat.getDrawable(context,R.drawable.shape_gray_br10)
        }
    }
    
    class ChoiceViewHolder : BaseListAdapter.ItemHolder {
        lateinit var name: StateTextView
    }
    
    override fun getCount(): Int {
        return items.size
    }
    
    override fun getItem(position: Int): PracticeDialogData.PracticeDialogSectionListInfo? {
        return getEntryAt(position)
    }
    
    /**
     * Bounds-checked lookup: with 3 items, positions -1 and 3 both return null instead of
     * throwing.
     */
    fun getEntryAt(position: Int): PracticeDialogData.PracticeDialogSectionListInfo? {
        return if (position >= 0 && position < items.size) {
            items[position]
        } else null
    }
}
