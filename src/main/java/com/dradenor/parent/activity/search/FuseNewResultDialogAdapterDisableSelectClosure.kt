package com.dradenor.parent.activity.search

import android.view.View

// Consumes long clicks so they cannot start a selection.
internal object FuseNewResultDialogAdapterDisableSelectClosure : View.OnLongClickListener {
    /**
     * Returning true marks the long click as handled.
     */
    override fun onLongClick(view: View): Boolean {
        return true
    }
}
