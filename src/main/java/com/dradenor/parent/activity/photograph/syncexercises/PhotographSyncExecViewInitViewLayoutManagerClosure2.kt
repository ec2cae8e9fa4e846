/*
 * Built on a plain LinearLayoutManager that accepts a nullable context. canScrollVertically always
 * returns false, so a RecyclerView using it ignores vertical drags, and all other behavior is the
 * base class's.
 */
package com.dradenor.parent.activity.photograph.syncexercises

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.meituan.robust.ChangeQuickRedirect

class PhotographSyncExecViewInitViewLayoutManagerClosure2(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean {
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
