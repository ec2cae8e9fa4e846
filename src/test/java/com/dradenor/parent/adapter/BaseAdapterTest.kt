/*
 * Exercises BaseAdapter with a holder factory that builds a RowHolder for any type, over items
 * that are a plain string and a Row of type 7. View types are read from the items: the Row reports
 * its own type and the plain string gives 0. Binding position 1 writes the Row's text into
 * score_text. Clicking the holder's view must then reach the callback with the bound position and
 * item, so the listener given to bindClickListener has to know what was bound.
 */
package com.dradenor.parent.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.click.ItemClickCallback
import app.ui.click.ItemClickListener
import com.dradenor.parent.R
import com.dradenor.parent.adapter.adapter.BaseAdapter
import com.dradenor.parent.adapter.factory.IHolderFactory
import com.dradenor.parent.adapter.holder.BaseViewHolder
import com.dradenor.parent.adapter.multiple.IMultipleTypeData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The list adapter: view types come from the items, holders from the factory, clicks report the bound row. */
@RunWith(RobolectricTestRunner::class)
class BaseAdapterTest {

    /**
     * Only Row implements IMultipleTypeData; the plain string falls back to type 0, as the first
     * type assertion shows.
     */
    class Row(val text: String, private val type: Int) : IMultipleTypeData {
        override fun getItemType(): Int = type
    }

    /**
     * One holder class serves every view type, and it relies on score_text being present in the
     * itemView that BaseViewHolder provides.
     */
    class RowHolder(context: Context, parent: ViewGroup) : BaseViewHolder<Any?>(context, parent) {
        override fun bindClickListener(clickListener: ItemClickListener<Any?>) {
            itemView.setOnClickListener(clickListener)
        }

        override fun onBindItem(position: Int, item: Any?) {
            // Non-Row items show their toString, and a null item shows "null", because toString on
            // Any? is null-safe in Kotlin.
            itemView.findViewById<TextView>(R.id.score_text).text = (item as? Row)?.text ?: item.toString()
        }
    }

    @Test
    fun bindsRowsAndReportsClicks() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val clicks = mutableListOf<Pair<Int, Any?>>()
        val factory = object : IHolderFactory {
            override fun getHolderByItemType(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
                RowHolder(context, parent)
        }
        // Each click is recorded as a position-item pair, so one list comparison checks both
        // values.
        val adapter = BaseAdapter<Any?>(factory, ItemClickCallback { _, position, item -> clicks.add(position to item) })
        val second = Row("b", 7)
        adapter.items.add("plain")
        adapter.items.add(second)

        assertEquals(0, adapter.getItemViewType(0))
        assertEquals(7, adapter.getItemViewType(1))
        // Type 7 matches the Row, although this factory ignores the type.
        val holder = adapter.onCreateViewHolder(parent, 7)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("b", holder.itemView.findViewById<TextView>(R.id.score_text).text.toString())
        holder.itemView.performClick()
        // Exactly one entry is expected; a second would mean the listener fired twice.
        assertEquals(listOf(1 to second), clicks)
    }
}
