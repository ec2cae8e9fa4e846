/*
 * Forwards clicks from a chapter card view to the adapter's sectionListener, and on a card click
 * also drives that card's expand or collapse. Each instance is bound to one adapter and one
 * holder. The holder must be a PracticeNewChapterCardHolder, because onCardClick casts it. Every
 * method first asks PatchProxy whether the call is supported and returns early if so. Forwarding
 * uses safe calls, so with no sectionListener or expandListener set, those steps do nothing.
 */
package com.dradenor.parent.activity.practice.adapter

import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.widget.PracticeMathNewChapterCardView
import com.dradenor.parent.widget.recycleritemanim.ExpandableViewHolder

class ChapterCardListener(private val adapter: PracticeMathNewChapterRecyclerAdapter, private val holder: ExpandableViewHolder)
    : PracticeMathNewChapterCardView.OnItemClickListener {

    override fun onStartPractice(sectionId: String, type: Int, subType: Int, styleId: Int, sectionName: String) {
        // Only when PatchProxy does not report the call as supported does the event reach the
        // adapter's listener.
        if (PatchProxy.proxy(
                arrayOf<Any?>(type, sectionId, subType, sectionName, styleId),
                this,
                changeQuickRedirect,
                false,
                22569,
                arrayOf(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        adapter.sectionListener?.onStartPractice(sectionId, type, subType, styleId, sectionName)
    }

    override fun onCardClick(type: Int, sectionId: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(type, sectionId),
                this,
                changeQuickRedirect,
                false,
                22570,
                arrayOf(Int::class.javaPrimitiveType, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        adapter.sectionListener?.onCardClick(type, sectionId)
        (holder as PracticeMathNewChapterRecyclerAdapter.PracticeNewChapterCardHolder).titleView.apply {
            // Caps the title at two lines when it currently wraps, and at one otherwise; for
            // example, lineCount 3 gives maxLines 2.
            maxLines = if (lineCount > 1) 2 else 1
        }
        // The callback carries sectionId, so opening this card records it as the selected section
        // and closing clears it.
        adapter.expandListener?.toggle(this.holder, ExpandStateCallback(this.holder, adapter, sectionId))
    }

    override fun onPrint(type: Int, subType: Int, sectionId: String, sectionName: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(type, sectionId, subType, sectionName),
                this,
                changeQuickRedirect,
                false,
                22568,
                arrayOf(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        adapter.sectionListener?.onPrint(type, subType, sectionId, sectionName)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
