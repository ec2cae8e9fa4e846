/*
 * Handles a tap on a wrong-question item. In modes 1001 and 1003 it syncs the select-all flag on
 * both the activity and its adapter with how many items are selected; in any other mode it opens
 * SearchRecordDetailActivity for the tapped item.
 */
package com.dradenor.parent.activity.wrong

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.search.SearchRecordDetailActivity

class ItemActionHandler(private val activity: OralWrongQuestionActivity) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun onItemClick(item: WrongQuestionGroup.WrongQuestionItem?, groupPosition: Int, itemPosition: Int) {
        val wrongItems = activity.wrongItems
        // If changeQuickRedirect is set and takes this call, the rest of the method is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(item, groupPosition, itemPosition), this, changeQuickRedirect, false, 27263, arrayOf<Class<*>>(WrongQuestionGroup.WrongQuestionItem::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val mode: Int = activity.mode
        // 删除/打印模式下同步全选状态
        if (mode == 1001 || mode == 1003) {
            // Fewer selected than total clears select-all, so 3 of 5 gives false and 5 of 5 gives
            // true; a selected count above the total changes nothing.
            if (activity.adapter.selectedItems.size < wrongItems.size) {
                activity.setAllSelected(false)
                activity.adapter.allSelected = false
            } else if (activity.adapter.selectedItems.size == wrongItems.size) {
                activity.setAllSelected(true)
                activity.adapter.setAllSelected(true)
            }
        } else {
            // The detail screen receives every adapter item together with the tapped item, which
            // may be null.
            activity.startActivity(SearchRecordDetailActivity.createIntent(activity, SearchRecordDetailActivity.WrongImageListData(activity.adapter.allItems, item), 2))
        }
    }
}
