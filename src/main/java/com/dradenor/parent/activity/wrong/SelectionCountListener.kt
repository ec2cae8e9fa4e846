/*
 * Keeps the activity's selected count and its confirm view in step with the adapter's selection.
 */
package com.dradenor.parent.activity.wrong

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SelectionCountListener(private val activity: OralWrongQuestionActivity) : OralWrongGroupAdapter.GroupAdapterCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onSelectionChanged(list: MutableList<WrongQuestionGroup.WrongQuestionItem>) {
        if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 27262, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) {
            return
        }
        // Mode 1001 counts the selected items and 1003 uses getTotalCount over them. In other
        // modes selectedCount keeps its old value, but the confirm view is still updated.
        if (activity.mode == 1001) {
            activity.selectedCount = list.size
        } else if (activity.mode == 1003) {
            activity.selectedCount = activity.getTotalCount(list)
        }
        activity.updateConfirmView(activity.selectedCount)
    }
}
