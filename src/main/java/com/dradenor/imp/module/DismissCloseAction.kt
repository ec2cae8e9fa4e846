/*
 * Wraps a dialog as a no-argument Kotlin function so it can be stored in closeDialog; invoking it
 * dismisses the dialog unless either of two PatchProxy checks reports the call as supported.
 */
package com.dradenor.imp.module

import android.app.Dialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DismissCloseAction(private val dialog: Dialog) : Function0<Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                17136,
                arrayOf<Class<*>>(),
                Any::class.java
            ).isSupported
        ) {
            return
        }
        // The second check uses a separate method id with a void return type, and only when it
        // also reports unsupported does the dismiss run.
        if (!PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                17135,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            dialog.dismiss()
        }
    }
}
