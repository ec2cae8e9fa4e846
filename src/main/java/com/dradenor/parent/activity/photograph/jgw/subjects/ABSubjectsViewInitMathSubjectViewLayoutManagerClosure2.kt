/*
 * LinearLayoutManager whose canScrollHorizontally always returns false, so a RecyclerView using it
 * never scrolls sideways, whatever orientation is passed.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ABSubjectsViewInitMathSubjectViewLayoutManagerClosure2(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
