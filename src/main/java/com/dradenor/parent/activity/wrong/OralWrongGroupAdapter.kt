/*
 * Shows wrong-question entries as a list of dated groups, where each row has a title and a
 * four-column grid with its own OralPicAdapter for that group's items. Pages of groups arrive
 * through addGroups, which appends them and merges a page's first group into the last one when the
 * dates match. Selection is tracked in two lists: selectedItems holds item objects and
 * selectedSids holds their sid strings, so a choice can be restored on pages loaded later.
 * setAllSelected, addGroups and grid taps each update both lists, redraw, and report selectedItems
 * to selectionListener.
 */
package com.dradenor.parent.activity.wrong

import AppHolder.BaseListAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView
import com.dradenor.parent.R

class OralWrongGroupAdapter(
    private val activity: OralWrongQuestionActivity,
    private val itemClickListener: ItemActionHandler
) : BaseListAdapter<Any?, BaseListAdapter.ItemHolder>(activity, R.layout.oral_list_item_wrong_question_group), AdapterView.OnItemClickListener {

    /**
     * When true, grid taps toggle selection and the inner grids are drawn in edit mode; taps are
     * forwarded to itemClickListener in either mode.
     */
    private var choiceMode = false
    var selectionListener: SelectionCountListener? = null


    /**
     * Sids of chosen items; addGroups checks this list to re-mark items on newly loaded pages, and
     * neither setChoiceMode nor clearGroups empties it.
     */
    private val selectedSids: ArrayList<String> = arrayListOf()

    val selectedItems: ArrayList<WrongQuestionGroup.WrongQuestionItem> = arrayListOf()

    /**
     * Entering choice mode empties only selectedItems, and leaving it keeps the current selection.
     */
    fun setChoiceMode(choiceMode: Boolean) {
        this.choiceMode = choiceMode
        if (choiceMode) {
            selectedItems.clear()
        }
    }

    /**
     * Stays set while more pages load, so addGroups selects every item it adds.
     */
    @JvmField var allSelected = false
    /**
     * Rebuilds selectedItems from scratch: with true it ends up holding every loaded item in group
     * order, and with false it ends up empty and every loaded sid is dropped from selectedSids.
     */
    fun setAllSelected(allSelected: Boolean) {
        selectedItems.clear()
        this.allSelected = allSelected
        val sidList = selectedSids
        val sids = sidList
        val itemList = selectedItems
        val items = itemList
        if (allSelected) {
            val groupList = groups
            val groups = groupList
            for (i in groups.indices) {
                val wg = groups[i]
                for (j in wg.items.indices) {
                    items.add(wg.items[j])
                    // The contains check keeps sids unique when some were already chosen by taps.
                    if (!sids.contains(wg.items[j].sid)) {
                        sids.add(wg.items[j].sid)
                    }
                }
            }
        } else {
            val groupList = groups
            val groups = groupList
            for (i in groups.indices) {
                val wg = groups[i]
                for (j in wg.items.indices) {
                    if (sids.contains(wg.items[j].sid)) {
                        sids.remove(wg.items[j].sid)
                    }
                }
            }
        }
        (items.size)
        // This call uses !!, so selectionListener must be assigned before setAllSelected runs.
        selectionListener!!.onSelectionChanged(items)
        notifyDataSetChanged()
    }


    private val groups: MutableList<WrongQuestionGroup> = mutableListOf()

    /** Every loaded item, group by group. */
    val allItems: List<WrongQuestionGroup.WrongQuestionItem>
        get() = groups.flatMap { it.items }
    override fun getCount(): Int {
        return this.groups.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): WrongQuestionGroup {
        return this.groups[position]
    }

    /**
     * The selection pass runs before the merge, so items of a merged group are covered too; list
     * is modified when its first group is merged away.
     */
    fun addGroups(list: MutableList<WrongQuestionGroup>) {
        val oldGroups = groups
        val newSids = selectedSids
        val sel = selectedItems
        list.size.let { rangeStart ->
            0 until rangeStart
        }.forEach { i ->
            list[i].items.size.let { rangeStart ->
                0 until rangeStart
            }.forEach { j ->
                if (allSelected) {
                    if (!newSids.contains(list[i].items[j].sid)) {
                        newSids.add(list[i].items[j].sid)
                    }
                    if (!sel.contains(list[i].items[j])) {
                        sel.add(list[i].items[j])
                    }
                } else {
                    // Items are matched by sid, so an item whose sid was chosen before this page
                    // loaded becomes selected again.
                    if (newSids.contains(list[i].items[j].sid)) {
                        if (!sel.contains(list[i].items[j])) {
                            sel.add(list[i].items[j])
                        }
                    }
                }

            }
        }
        sel.size
        selectionListener?.onSelectionChanged(sel)

        // Merge the first new group into the last existing one when both have the same date
        if (oldGroups.size > 0 && list.size > 0) {
            val first = list[0]
            val last = oldGroups[oldGroups.size - 1]
            if (first.date == last.date) {
                // For example, a last group dated 今天 with 3 items and a page starting with 今天 with
                // 2 items leave one group of 5, and the page's other groups follow it.
                last.items.addAll(list.removeAt(0).items)
            }
        }

        oldGroups.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Selections in selectedItems and selectedSids are left as they are.
     */
    fun clearGroups() {
        groups.clear()
        notifyDataSetChanged()
    }

    override fun bindItem(position: Int, holder: BaseListAdapter.ItemHolder, item: Any?) {
        val viewholder = holder as OralWrongGroupViewHolder
        val group = item as WrongQuestionGroup
        bindItem(position, viewholder, group)
    }

    private fun bindItem(position: Int, holder: OralWrongGroupViewHolder, data: WrongQuestionGroup) {
        holder.titleView.text = data.date
        val adapter = holder.gridView.adapter as OralPicAdapter
        // The row index is stored on the grid so onItemClick can tell which group a tapped cell
        // belongs to.
        holder.gridView.tag = position

        // Outside choice mode, the inner adapter keeps whatever selection list it was last given.
        if (choiceMode) {
            adapter.selectedItems = selectedItems
        }
        adapter.editMode = choiceMode

        // Each holder owns one inner adapter, so its items are replaced on every bind rather than
        // appended to.
        adapter.items.clear()
        adapter.items.addAll(data.items)
        adapter.notifyDataSetChanged()
    }

    override fun createViewHolder(type: Int, view: View): OralWrongGroupViewHolder {
        val holder = OralWrongGroupViewHolder()
        holder.gridView = view.findViewById(R.id.group_grid_view)
        holder.titleView = view.findViewById(R.id.tv_title)

        holder.gridView.numColumns = 4

        val adapter = OralPicAdapter(activity)
        holder.gridView.adapter = adapter
        // A transparent selector hides the grid's default pressed highlight, and this adapter
        // receives clicks from every row's grid.
        holder.gridView.selector = ColorDrawable(Color.TRANSPARENT)
        holder.gridView.onItemClickListener = this

        return holder
    }

    /**
     * position is the cell index inside the tapped grid, and the row index comes from its tag; for
     * example, tag 2 and position 5 select groups[2].items[5].
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val groups = groups
        val newSids = selectedSids
        val sel = selectedItems
        val groupPos = parent.tag as Int
        // A tag outside 0 until groups.size, or a position outside the group's items, ends the tap
        // with no effect.
        if (groupPos < 0) {
            return
        }
        try {
            if (groupPos > groups.size - 1) {
                return
            }
            val items = groups[groupPos].items
            if (position in 0..(items.size.minus(1))) {
                val item = items[position]
                if (choiceMode) {
                    // The item and its sid are each flipped: added if absent and removed if
                    // present.
                    if (sel.contains(item)) {
                        sel.remove(item)
                    } else {
                        sel.add(item)
                    }
                    if (newSids.contains(item.sid)) {
                        newSids.remove(item.sid)
                    } else {
                        newSids.add(item.sid)
                    }
                    sel.size
                    // Redrawing rebinds every grid so its cells show the new selection.
                    notifyDataSetChanged()
                    selectionListener?.onSelectionChanged(sel)
                }
                // Runs in both modes, after any selection change has been made.
                itemClickListener.onItemClick(item, groupPos, position)
            }
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Both fields are lateinit and are filled only in createViewHolder.
     */
    class OralWrongGroupViewHolder : BaseListAdapter.ItemHolder {
        lateinit var gridView: GridView

        lateinit var titleView: TextView
    }


    /** Told the selected items each time the selection changes. */
    interface GroupAdapterCallback {
        fun onSelectionChanged(list: MutableList<WrongQuestionGroup.WrongQuestionItem>)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
