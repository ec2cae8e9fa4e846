/*
 * Renders a list of text labels for section entries and highlights the one whose title equals the
 * current selection. setData replaces the contents and the selection, then asks for a redraw.
 * bindItem gives the matching row the brand color and selected background, and every other row the
 * gray color and unselected background.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import AppHolder.BaseListAdapter
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData.PracticeDialogSectionInfo
import java.util.LinkedList

class ChoiceTextAdapter(context: Context, var selectedItem: PracticeDialogSectionInfo?) : BaseListAdapter<PracticeDialogSectionInfo, ChoiceTextAdapter.LabelHolder>(context, R.layout.item_practice_dialog_text_label) {

    /**
     * setData swaps the contents of this one list in place, so getCount and getItem always read
     * the latest data; a position outside 0 until size throws.
     */
    val items: MutableList<PracticeDialogSectionInfo> = LinkedList()

    private val selectedColor: Int
    private val unselectedColor: Int

    /**
     * Both colors are resolved once here, so binding a row does not look them up again.
     */
    init {
        selectedColor = ContextCompat.getColor(context, R.color.bbBrand)
        unselectedColor = ContextCompat.getColor(context, R.color.v2_main_gray_100)
    }

    /** Shows these items with the given one selected. */
    fun setData(data: List<PracticeDialogSectionInfo>, selected: PracticeDialogSectionInfo?) {
        items.clear()
        items.addAll(data)
        selectedItem = selected
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): PracticeDialogSectionInfo {
        return items[position]
    }

    override fun createViewHolder(position: Int, itemView: View): LabelHolder {
        return LabelHolder().apply {
            name = itemView.findViewById<View>(R.id.state_text_text) as TextView
        }
    }

    override fun bindItem(position: Int, holder: LabelHolder, item: PracticeDialogSectionInfo) {
        holder.name.text = item.title
        // Matching is by title, not by identity, so two distinct entries with the same title both
        // show as selected.
        if (selectedItem?.title == item.title) {
            holder.name.setTextColor(selectedColor)
            holder.name.background = ContextCompat.getDrawable(context, R.drawable.practice_dialog_tab_bg_selected)
        } else {
            holder.name.setTextColor(unselectedColor)
            holder.name.background = ContextCompat.getDrawable(context, R.drawable.practice_dialog_tab_bg_unselect)
        }
    }

    /**
     * Holds the label view that createViewHolder looks up once per row view.
     */
    class LabelHolder : BaseListAdapter.ItemHolder {
        lateinit var name: TextView
    }
}
