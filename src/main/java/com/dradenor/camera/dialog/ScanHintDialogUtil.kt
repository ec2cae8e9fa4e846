/*
 * Builds and shows a hint dialog whose body is inflated from fg_scan_hint_dialog, and reports when
 * it is shown and cancelled to an optional DialogShowStatuListener. showScanHintDialog inflates
 * the layout, passes it to createHintDialog to get an AlertDialog with no title, wires the close
 * icon to cancel the dialog, and then shows it. Each method and click or cancel lambda first
 * offers the call to PatchProxy, which can replace that call.
 */
package com.dradenor.camera.dialog

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import com.baidu.homework.common.ui.dialog.core.AlertDialog
import com.dradenor.camera.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.util.DialogShowStatuListener
import kotlin.jvm.JvmStatic

object ScanHintDialogUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun createHintDialog(context: Activity, title: String?, view: View): AlertDialog {
        // The patch result is cast to AlertDialog, so a patch that reports isSupported must return
        // one.
        val patch = PatchProxy.proxy(arrayOf<Any?>(context, title, view), this, changeQuickRedirect, false, 9570, arrayOf<Class<*>>(Activity::class.java, String::class.java, View::class.java), AlertDialog::class.java)
        if (patch.isSupported) {
            return patch.result as AlertDialog
        }
        val alertDialog = AlertDialog.Builder(context)
        // A null or empty title leaves the title unset, and showScanHintDialog passes an empty
        // title, so its dialog shows none.
        if (!TextUtils.isEmpty(title)) {
            alertDialog.alertParams.title = title as CharSequence
        }
        alertDialog.alertParams.customView = view
        val create = alertDialog.create()
        return create
    }

    @JvmStatic
    fun showScanHintDialog(activity: Activity, dialogShowStatuListener: DialogShowStatuListener?) {
        // This is the static entry, so the proxy gets null as its target and true as its static
        // flag, unlike the instance call in createHintDialog.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, dialogShowStatuListener), null, changeQuickRedirect, true, 9569, arrayOf<Class<*>>(Activity::class.java, DialogShowStatuListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The layout is inflated with a null parent and only gets a parent once the dialog places
        // it as its customView.
        val inflate: View = View.inflate(activity, R.layout.fg_scan_hint_dialog, null)
        val createHintDialog = createHintDialog(activity, "", inflate)
        inflate.findViewById<View>(R.id.cancelIV).setOnClickListener { view -> if (PatchProxy.proxy(arrayOf<Any?>(createHintDialog, view), null, changeQuickRedirect, true, 9571, arrayOf<Class<*>>(AlertDialog::class.java, View::class.java), Void.TYPE).isSupported) {
        } else {
            // The icon uses cancel(), so it goes through the same cancel listener as the other
            // ways of cancelling the dialog.
            createHintDialog.cancel()
        } }
        // Cancelling by the close icon, back key or outside touch all land here, so the listener's
        // onDismiss() is the single dismissal signal; it is skipped when no listener was given.
        createHintDialog.setOnCancelListener { dialogInterface -> if (PatchProxy.proxy(arrayOf<Any?>(dialogShowStatuListener, dialogInterface), null, changeQuickRedirect, true, 9572, arrayOf<Class<*>>(DialogShowStatuListener::class.java, DialogInterface::class.java), Void.TYPE).isSupported || dialogShowStatuListener == null) {
        } else {
            dialogShowStatuListener.onDismiss()
        } }
        createHintDialog.params = null
        createHintDialog.show()
        // onShow() runs only after show(), so the listener hears of the dialog once it is on screen.
        if (dialogShowStatuListener != null) {
            dialogShowStatuListener.onShow()
        }
    }
}
