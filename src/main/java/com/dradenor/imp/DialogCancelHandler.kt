package com.dradenor.imp

import android.content.DialogInterface
import android.view.KeyEvent
import com.dradenor.imp.widget.dialog.CancelPayDialogView
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity

/**
 * The type decides the cast: 0 expects a CancelPayDialogView, any other value a
 * WrongBookCalreVanResultActivity; a mismatch throws ClassCastException.
 */
class DialogCancelHandler(private val target: KeyEvent.Callback, private val type: Int) :
    DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        when (type) {
            0 -> (target as CancelPayDialogView).stopTimer()
            else -> (target as WrongBookCalreVanResultActivity).finish()
        }
    }
}
