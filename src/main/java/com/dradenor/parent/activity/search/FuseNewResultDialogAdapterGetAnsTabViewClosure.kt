/*
 * Handles a click on the answer tab at index 0, switching the holder back to it. It records the
 * tab change, points the item's selectTid at the first tid, clears the loaded flag, refreshes
 * wrong-note state, shows a cached answer when one exists, and updates the tab visuals and the
 * stored tab record.
 */
package com.dradenor.parent.activity.search

import android.view.View
import android.widget.TextView

internal class FuseNewResultDialogAdapterGetAnsTabViewClosure internal constructor(private val adapter: FuseNewResultDialogAdapter, private val holder: BigViewHolder, private val tids: List<String>, private val tabList: MutableList<TextView>, private val tabLineList: MutableList<View>) : View.OnClickListener {
    override fun onClick(view: View) {
        // A click while index 0 is already showing does nothing.
        if (holder.ansIndex != 0) {
            adapter.statAnswerSelect(adapter.from)
            val itemData = holder.itemData
            if (itemData != null) {
                itemData.selectTid = tids.get(0) as String
            }
            holder.ansIndex = 0
            holder.hasLoaded = false
            val tid = tids.get(0) as String
            adapter.refreshWrongNoteState(holder, tid)
            val cacheResult = adapter.mDetailQueue
                    .getCacheResult(FuseAreaUtil.getFirstTid(holder.tids) ?: "")
            if (cacheResult != null) {
                adapter.showOtherAnswer(cacheResult, holder)
            }
            adapter.switchAnsTabState(tabList, tabLineList, 0)
            adapter.switchAnsTabRecord(tid, holder.dataIndex, 0)
        }
    }
}
