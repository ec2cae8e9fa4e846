/*
 * Layout manager that sends every smoothScrollToPosition call through SpeedLinearSmoothScroller,
 * so scrolls started from code run at that scroller's fixed slow speed.
 */
package com.dradenor.sdk.player.ui.component.mask.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HorizontalAutoScrollRecyclerViewStartAutoScrollMLayoutManagerClosure(context: Context?, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller = SpeedLinearSmoothScroller(recyclerView?.context)
        // The target must be set before startSmoothScroll, which uses it to drive the scroll.
        linearSmoothScroller.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }
}
