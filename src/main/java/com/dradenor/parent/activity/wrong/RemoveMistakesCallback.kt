/*
 * Applies a completed removal of oral-mistake items. It drops the removed entries from the
 * activity's list and returns the activity to mode 1000. It then rebuilds the adapter's date
 * groups from the remaining entries, moves the paging offset back and refreshes the pull view.
 */
package com.dradenor.parent.activity.wrong

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.OralMistakes
import com.dradenor.parent.common.net.model.v1.RemoveOralMistakes

class RemoveMistakesCallback(private val activity: OralWrongQuestionActivity, private val removedItems: ArrayList<OralMistakes.ListItem>) : NetRequest.ResponseListener<RemoveOralMistakes>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(response: RemoveOralMistakes?) {
        // Two redirect checks guard the body, which runs only if neither takes the call; the
        // response content itself is never read.
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 27260, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        val removeOralMistakes = response as RemoveOralMistakes?
        val list = activity.wrongItems
        if (!PatchProxy.proxy(arrayOf<Any?>(removeOralMistakes), this, RemoveMistakesCallback.changeQuickRedirect, false, 27259, arrayOf<Class<*>>(RemoveOralMistakes::class.java), Void.TYPE).isSupported) {
            // removeAll matches entries by ListItem equality.
            list.removeAll(removedItems)
            activity.mode = 1000
            activity.setMode(1000)
            activity.applyModeToAdapter(activity.mode)
            activity.adapter.clearGroups()
            activity.adapter.addGroups(OralWrongNotebookHelper.DateLabelFormatter.buildGroups(list).toMutableList())
            // The offset shrinks by the removed count, so an offset of 20 becomes 17 after
            // removing 3.
            activity.mPageOffset -= removedItems.size
            activity.setAllSelected(false)
            activity.updateBars()
            // The first argument is true when no items remain, for example after the last ones are
            // removed.
            activity.pullView.refresh(activity.adapter.count == 0, false, activity.hasMore)
        }
    }
}
