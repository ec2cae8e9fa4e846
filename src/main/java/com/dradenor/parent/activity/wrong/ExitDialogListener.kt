/*
 * Handles the two buttons of an exit confirmation dialog over the result activity. The left button
 * logs a back event, dismisses the dialog and finishes the activity. The right button logs a stay
 * event and only dismisses the dialog.
 */
package com.dradenor.parent.activity.wrong

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.dialog.DialogManager
import dialogkit.ButtonDialog
import app.adx.report.EventLogUtils

class ExitDialogListener(
    val dialog: DialogManager, val activity: WrongBookCalreVanResultActivity
) : ButtonDialog.ButtonClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun OnLeftButtonClick() {
        // When the PatchProxy redirect reports the call handled, the method returns before logging
        // or dismissing anything.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27378, arrayOf(), Void.TYPE).isSupported) return
        EventLogUtils.logParams("WRONG_BOOK_FUSE_RESULT_BACK_DIALOG_BACK")
        dialog.dismiss()
        activity.finish()
    }

    override fun OnRightButtonClick() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27379, arrayOf(), Void.TYPE).isSupported) return
        EventLogUtils.logParams("WRONG_BOOK_FUSE_RESULT_BACK_DIALOG_NOT_BACK")
        dialog.dismiss()
    }
}
