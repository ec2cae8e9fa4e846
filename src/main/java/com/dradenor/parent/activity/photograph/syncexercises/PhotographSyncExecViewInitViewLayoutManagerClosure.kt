/*
 * Turns off vertical scrolling: canScrollVertically returns false, so a RecyclerView using this
 * SecureLinearLayoutManager subclass ignores vertical drags. All other behavior comes from the
 * base class.
 */
package com.dradenor.parent.activity.photograph.syncexercises

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.widget.SecureLinearLayoutManager

class PhotographSyncExecViewInitViewLayoutManagerClosure(context: Context, orientation: Int, reverseLayout: Boolean) :
    SecureLinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean {
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
