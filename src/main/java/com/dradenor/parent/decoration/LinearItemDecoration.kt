/*
 * Sets the leading offset of each item in a linear list: the top edge when the list is vertical
 * and the left edge when it is horizontal. Other layout managers and lists without an adapter are
 * left untouched.
 */
package com.dradenor.parent.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearItemDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so grid lists also pass this check.
        if (layoutManager !is LinearLayoutManager){
            return
        }
        val position = parent.getChildAdapterPosition(view)
        // no offsets are applied without an adapter
        parent.adapter?.itemCount ?: return

        // Orientation decides which edge is set; position 0 and all later items take separate
        // branches, and both branches assign 0.
        if (layoutManager.orientation == RecyclerView.VERTICAL){
            when(position){
                0 -> outRect.top = 0
                else ->  outRect.top = 0
            }
        }else{
            when(position){
                0 -> outRect.left = 0
                else ->  outRect.left = 0
            }
        }
    }
}
