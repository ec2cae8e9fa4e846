/*
 * Returns true from every long click, consuming it so default long-press handling is skipped.
 */
package com.dradenor.parent.activity.search.fuse

import android.view.View

object SingleResultDialogDisableSelectClosure : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        return true
    }
}
