package com.dradenor.parent.activity.practice.dialog

import android.app.Dialog
import android.content.Context
import com.meituan.robust.ChangeQuickRedirect

/**
 * The practice page's tip dialog, which CameraViewClickHandler closes from its button (logging
 * EVM_010).
 */
class PracticeTipDialog(context: Context) : Dialog(context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
