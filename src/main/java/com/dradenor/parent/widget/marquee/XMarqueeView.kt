package com.dradenor.parent.widget.marquee

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/**
 * A flipper whose pages come from a [MarqueeViewAdapter]: one item view per entry, rebuilt when
 * the adapter is set or reports a change.
 */
class XMarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    private var adapter: MarqueeViewAdapter<*>? = null

    fun setAdapter(adapter: MarqueeViewAdapter<*>?) {
        this.adapter?.attach(null)
        this.adapter = adapter
        adapter?.attach(this)
        refresh()
    }

    internal fun refresh() {
        removeAllViews()
        val current = adapter ?: return
        for (position in 0 until current.getItemCount()) {
            val itemView = current.onCreateView(this)
            current.onBindView(this, itemView, position)
            addView(itemView)
        }
    }
}
