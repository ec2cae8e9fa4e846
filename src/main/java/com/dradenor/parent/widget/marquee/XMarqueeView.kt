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

    /** The flip interval in ms (ViewFlipper's own default until set), which callers read. */
    var interval: Int = DEFAULT_INTERVAL
        private set

    init {
        // ViewFlipper reads its flipInterval attribute without its setter; the same value is kept here.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.flipInterval))
        interval = a.getInt(0, DEFAULT_INTERVAL)
        a.recycle()
    }

    override fun setFlipInterval(milliseconds: Int) {
        super.setFlipInterval(milliseconds)
        interval = milliseconds
    }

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

    companion object {
        /** ViewFlipper's default flip interval. */
        private const val DEFAULT_INTERVAL = 3000
    }
}
