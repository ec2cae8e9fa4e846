/*
 * Receives expand-state events for one card from an ExpandController. On open it records sectionId
 * as the adapter's selected section. On close it clears the selection by setting an empty id, and
 * on toggle it asks the card view to open against the adapter's recyclerView. The selection
 * written here is what bindChapterCardView compares on every later bind to draw a card as open or
 * closed. Each method returns early when PatchProxy reports the call as supported.
 */
package com.dradenor.parent.activity.practice.adapter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.animation.ExpandController
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder

class ExpandStateCallback(
    private val holder: ExpandableViewHolder,
    private val adapter: PracticeMathNewChapterRecyclerAdapter,
    private val sectionId: String
) : ExpandController.ExpandListener {

    override fun isOpen() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22572, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        adapter.setSelectSectionId(sectionId)
    }

    override fun isClose() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22573, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        adapter.setSelectSectionId("")
    }

    override fun onToggle() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 22571, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        (holder as PracticeMathNewChapterRecyclerAdapter.PracticeNewChapterCardHolder).cardView.onOpen(adapter.recyclerView)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
