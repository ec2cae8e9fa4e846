/*
 * Closes the dialog, removes the activity from AdActivityCache.cache, then finishes it, so the
 * cache stops referencing it.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import ui.sheet.SheetDialogFactory

class DismissAndFinish(
    private val dialogUtil: SheetDialogFactory,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        dialogUtil.dismissDialog()
        AdActivityCache.cache.remove(activity)
        activity.finish()
    }
}
