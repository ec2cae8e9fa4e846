package com.dradenor.parent.activity.search.fuse

/**
 * Collapses the dialog's app bar after the page has loaded.
 */
class PageFinishedRunnable(private val outer: SingleResultDialogInitWebViewClosure) : Runnable {

    /**
     * Runs on the web view's handler, posted 300 ms after the first page load; a null app bar is
     * skipped.
     */
    override fun run() {
        outer.dialog.mAppBar?.setExpanded(false)
    }
}
