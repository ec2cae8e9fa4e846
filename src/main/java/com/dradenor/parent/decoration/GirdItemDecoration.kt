/*
 * Splits a fixed horizontal spacing among the columns of a grid list, working out each item's left
 * and right offsets from its column; lists using other layout managers get no offsets.
 */
package com.dradenor.parent.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GirdItemDecoration (val spacing:Int):RecyclerView.ItemDecoration(){
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager){
            val position = parent.getChildAdapterPosition(view)
            val column = position % layoutManager.spanCount
            val spanCount = layoutManager.spanCount
            // With spacing 30 and 3 spans, columns 0, 1 and 2 get left offsets 0, 10, 20 and right
            // offsets 20, 10, 0, so each gap between neighbours adds up to 30.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column +1)*spacing/spanCount
            outRect.top = if (position < spanCount) 0 else 0
        }
    }

}
