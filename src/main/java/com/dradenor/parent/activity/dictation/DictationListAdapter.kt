/*
 * Binds a flat list that mixes group header rows and child text rows, and tracks which texts are
 * selected. The selection is kept in mSparseArray, keyed by group id, and each value holds the
 * selected text ids of that group. setSelect changes that map and recounts the total into
 * mSelectSize. bindView reads the same map to pick each check icon, and selectList walks the rows
 * in order to collect the selected ids. The row list belongs to the caller, so the caller must
 * call notifyDataSetChanged after changing it.
 */
package com.dradenor.parent.activity.dictation

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter
import com.dradenor.parent.R

/**
 * Each int pair passed to the base class puts a view type next to a layout: 0 for the group layout
 * and 1 for the child layout, matching TYPE_ITEM_GROUP and TYPE_ITEM_CHILD.
 */
class DictationListAdapter(context: Context, data: List<ListItemInfo>) : HolderAdapter<ListItemInfo, HolderAdapter.ViewHolder>(context, intArrayOf(0, R.layout.dictation_list_item_group),
        intArrayOf(1, R.layout.dictation_list_item_child)) {

    private var mData: List<ListItemInfo> = data
    /**
     * Group id to the text ids selected in that group; a group can stay in the map with an empty
     * list after being cleared.
     */
    private val mSparseArray: SparseArray<MutableList<Int>> = SparseArray()
    /**
     * Total from the last setSelect call; selectList uses it to stop early.
     */
    private var mSelectSize: Int = 0

    override fun getItem(i: Int): ListItemInfo {

        return mData[i]
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        val data = mData[position]
        // A row with group info counts as a group even if it also has child info; a row with
        // neither falls back to the base type.
        return if (data.groupInfo != null) {
            TYPE_ITEM_GROUP
        } else if (data.childInfo != null) {
            TYPE_ITEM_CHILD
        } else {
            super.getItemViewType(position)
        }
    }


    override fun onCreateViewHolder(view: View, viewType: Int): HolderAdapter.ViewHolder? {

        // The view types here must match the pairs given to the base constructor, or the holder
        // will not fit the inflated layout.
        return when (viewType) {
            TYPE_ITEM_GROUP -> {
                val holderGroup = ViewHolderGroup()
                holderGroup.groupSpace = view.findViewById(R.id.rl_content_top)
                holderGroup.groupName = view.findViewById(R.id.dictation_list_item_group_name)
                holderGroup.groupCheck = view.findViewById(R.id.dictation_list_item_group_check)
                holderGroup
            }
            TYPE_ITEM_CHILD -> {
                val holderChild = ViewHolderChild()
                holderChild.childName = view.findViewById(R.id.dictation_list_item_child_name)
                holderChild.childCheck = view.findViewById(R.id.dictation_list_item_child_check)
                holderChild.groupEnd = view.findViewById(R.id.iv_dictation_bg_end)
                holderChild
            }
            else -> null
        }

    }

    override fun bindView(position: Int, holder: HolderAdapter.ViewHolder?, item: ListItemInfo) {
        val itemViewType = getItemViewType(position)

        when (itemViewType) {

            TYPE_ITEM_GROUP -> {
                val groupHolder = holder as ViewHolderGroup
                // The first row has no top spacing; every later group header shows it to separate
                // groups.
                groupHolder.groupSpace.visibility = if (position == 0) View.GONE else {
                    View.VISIBLE
                }
                val groupData = item.groupInfo
                groupData?.let {
                    groupHolder.groupName.text = groupData.groupName
                    val groupList = mSparseArray[groupData.groupId]
                    // A group shows as checked only when its selected count equals its child
                    // count, so 4 of 4 is checked and 3 of 4 is not.
                    if (groupList != null && groupList.size == groupData.childIdList.size) {
                        groupHolder.groupCheck.setImageResource(R.drawable.dictation_item_text_checked)
                    } else {
                        groupHolder.groupCheck.setImageResource(R.drawable.dictation_item_text_normal)
                    }
                }
            }
            TYPE_ITEM_CHILD -> {
                val childHolder = holder as ViewHolderChild
                val childData = item.childInfo
                childData?.let {
                    childHolder.childName.text = childData.itemInfo.name
                    val childList = mSparseArray[childData.parentId]
                    if (childList != null && childList.contains(childData.itemInfo.textId)) {
                        childHolder.childCheck.setImageResource(R.drawable.dictation_item_text_checked)
                    } else {
                        childHolder.childCheck.setImageResource(R.drawable.dictation_item_text_normal)
                    }
                }
                // The end view is shown only on the last row of the whole list, not at the end of
                // each group.
                if (position == mData.size - 1) {
                    childHolder.groupEnd.visibility = View.VISIBLE
                } else {
                    childHolder.groupEnd.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Toggles the row at position and returns the total selected over all groups; an out-of-range
     * position changes nothing but still returns the current total.
     */
    fun setSelect(position: Int): Int {
        val size = mData.size
        if (position in 0 until size) {
            val data = mData[position]
            val groupInfo = data.groupInfo
            val childInfo = data.childInfo
            if (groupInfo != null) {
                var groupList = mSparseArray[groupInfo.groupId]
                // Tapping a fully selected group clears it; any other state selects all of its
                // children. For example, with children 11, 12 and 13 and only 12 selected, a tap
                // gives all three; a second tap gives none.
                if (groupList != null && groupList.size == groupInfo.childIdList.size) {
                    groupList.clear()
                } else {
                    if (groupList == null) {
                        groupList = mutableListOf()
                        mSparseArray.put(groupInfo.groupId, groupList)
                    }
                    // Clearing before addAll keeps ids from appearing twice when the group was
                    // partly selected.
                    groupList.clear()
                    groupList.addAll(groupInfo.childIdList)
                }
            } else if (childInfo != null) {
                val childList = mSparseArray[childInfo.parentId]
                if (childList != null && childList.contains(childInfo.itemInfo.textId)) {
                    // Removes the id by value, not by index.
                    childList.remove(childInfo.itemInfo.textId)
                } else {
                    var newList = childList
                    if (newList == null) {
                        newList = mutableListOf()
                        mSparseArray.put(childInfo.parentId, newList)
                    }
                    newList.add(childInfo.itemInfo.textId)
                }
            }
            notifyDataSetChanged()
        }

        var selectSize = 0
        val spSize = mSparseArray.size()
        // The total is recounted from every group each call instead of being adjusted, so it
        // always matches the map.
        for (i in 0 until spSize) {
            val list = mSparseArray.valueAt(i)
            list?.let { selectSize += list.size }
        }
        mSelectSize = selectSize
        return selectSize
    }

    /**
     * Selected text ids in row order; the loop stops once it has mSelectSize ids, so it depends on
     * setSelect having run after the last change.
     */
    val selectList: ArrayList<Int>
        get() {
            val topicList = arrayListOf<Int>()
            for (item in mData) {
                if (topicList.size == mSelectSize) {
                    break
                }
                val childInfo = item.childInfo
                childInfo?.let {
                    val childList = mSparseArray[childInfo.parentId]
                    if (childList != null && childList.contains(childInfo.itemInfo.textId)) {
                        topicList.add(childInfo.itemInfo.textId)
                    }
                }
            }
            return topicList
        }


    /**
     * Holds the header row views that onCreateViewHolder finds.
     */
    class ViewHolderGroup : HolderAdapter.ViewHolder {
        lateinit var groupSpace: View
        lateinit var groupName: TextView
        lateinit var groupCheck: ImageView
        lateinit var groupEnd: View

    }

    /**
     * groupEnd here is the view that bindView shows only on the last row.
     */
    class ViewHolderChild : HolderAdapter.ViewHolder {
        lateinit var childName: TextView
        lateinit var childCheck: ImageView
        lateinit var groupEnd: View

    }

    companion object {
        /**
         * View type ids used both in the base constructor pairs and in getItemViewType.
         */
        const val TYPE_ITEM_GROUP = 0
        const val TYPE_ITEM_CHILD = 1
    }
}
