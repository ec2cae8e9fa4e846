/*
 * Modal loading dialog. onCreate inflates the layout and copies loadingText into its TextView
 * once, so the text must be set before the dialog is first shown. Touches outside the dialog do
 * not close it, but the back key does.
 */
package com.homework.alrato.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AlraToLoadingDialog(context: Activity): AlertDialog(context, R.style.Theme_CustomDialog) {
    @JvmField
    var loadingText = "拉取开始"
    init {
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun dismiss() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; every override in these files starts with the same check.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4677, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            // Any exception thrown by the platform dismiss is caught and ignored, so callers never
            // see it.
            super.dismiss()
        } catch (e: Exception) {
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 4675, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_alrato_loading_dialog)
        findViewById<TextView>(R.id.loading_text).text = loadingText
    }

}
