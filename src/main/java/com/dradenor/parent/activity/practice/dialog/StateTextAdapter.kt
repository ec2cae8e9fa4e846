/*
 * Renders text labels for list entries in three looks: selected, unselected and disabled. setData
 * replaces the items, the selection and an enabled flag without notifying. bindItem enables the
 * label only when the flag is exactly "1". An enabled row whose title equals the selection gets
 * the brand color and selected background, and other enabled rows get gray. When the flag is
 * anything else, every row gets a fixed disabled color.
 */
package com.dradenor.parent.activity.practice.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import AppHolder.BaseListAdapter
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo.PracticeDialogListInfo
import com.dradenor.parent.widget.StateTextView
import java.util.LinkedList

class StateTextAdapter(context: Context, private var selectedItem: PracticeDialogListInfo?) : BaseListAdapter<PracticeDialogListInfo, StateTextAdapter.StateTextHolder>(context, R.layout.item_practice_dialog_text_label) {

    private val items: MutableList<PracticeDialogListInfo> = LinkedList()
    private var enabledFlag: String? = "1"

    private val selectedColor: Int
    private val unselectedColor: Int
    /**
     * Packed ARGB value converted to a signed Int, the form setTextColor takes.
     */
    private val disabledColor = 0xFFC4C8CC.toInt()

    init {
        selectedColor = ContextCompat.getColor(context, R.color.bbBrand)
        unselectedColor = ContextCompat.getColor(context, R.color.v2_main_gray_100)
    }

    // 切换数据
    fun setData(data: List<PracticeDialogListInfo>, selectedItem: PracticeDialogListInfo?, enabledFlag: String?) {
        // No notify here, so rows change only when they are rebound.
        items.clear()
        items.addAll(data)
        this.selectedItem = selectedItem
        this.enabledFlag = enabledFlag
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): PracticeDialogListInfo {
        return getItemAt(position)
    }

    fun getItemAt(position: Int): PracticeDialogListInfo {
        return items[position]
    }

    override fun createViewHolder(position: Int, itemView: View): StateTextHolder {
        return StateTextHolder().apply {
            name = itemView.findViewById<View>(R.id.state_text_text) as StateTextView
        }
    }

    override fun bindItem(position: Int, holder: StateTextHolder, item: PracticeDialogListInfo) {
        holder.name.text = item.title
        holder.name.setEnabled("1" == enabledFlag, 1.0f)
        // Reads the enabled state back from the view that was just set, so the branch follows what
        // setEnabled actually applied.
        if (holder.name.isEnabled) {
            // Title comparison, so entries that share a title all highlight together.
            if (selectedItem?.title == item.title) {
                holder.name.setTextColor(selectedColor)
                holder.name.background = ContextCompat.getDrawable(context, R.drawable.practice_dialog_tab_bg_selected)
            } else {
                holder.name.setTextColor(unselectedColor)
                holder.name.background = ContextCompat.getDrawable(context, R.drawable.practice_dialog_tab_bg_unselect)
            }
        } else {
            // Disabled rows ignore the selection and all share this color and the unselected
            // background.
            holder.name.setTextColor(disabledColor)
            holder.name.background = ContextCompat.getDrawable(context, R.drawable.practice_dialog_tab_bg_unselect)
        }
    }

    class StateTextHolder : BaseListAdapter.ItemHolder {
        lateinit var name: StateTextView
    }
}
