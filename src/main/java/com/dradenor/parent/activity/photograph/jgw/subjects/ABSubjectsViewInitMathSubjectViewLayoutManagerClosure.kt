/*
 * Subclass of SecureLinearLayoutManager that keeps its constructor settings but reports no
 * horizontal scrolling, so its RecyclerView never scrolls sideways.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects

import android.content.Context
import com.dradenor.parent.widget.SecureLinearLayoutManager

class ABSubjectsViewInitMathSubjectViewLayoutManagerClosure(context: Context, orientation: Int, reverseLayout: Boolean) : SecureLinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
